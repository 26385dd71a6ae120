/*
 * Defines the contract between a payment screen and its data layer. Each Model call takes a string
 * parameter map and returns an Observable of a BaseDataBean-wrapped result. The results cover
 * coupons and budget prices, pay modes, hall and SKU details, order creation, per-channel pay
 * info, pay verification, and crowd, hall or direct billing. The View receives those bean types
 * unwrapped through setters and callbacks. It ends in toPayComplete with a PayVerifyBean or
 * toPayError with a message.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.CommonHallBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.CouponBudgetBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.bean.CrowdBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.PayModeBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PayContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

        void setPrice(String price);

        /**
         * Takes the full coupon list and a single CouponBean together. onlyCurrentFilm and
         * couponNum arrive as strings and typeCoupon as an int, so any parsing falls to the
         * implementer.
         */
        void setCouponInfo(CouponListBean couponList, CouponBean bean, String
                onlyCurrentFilm, int typeCoupon, String couponNum);

        void setHallInfo(CommonHallBean commonHallBean);

        void setPayMode(PayModeBean payModeBean);

        void setSkuInfo(SkuInfoBean value);

        /**
         * Despite the get prefix, this is a callback: the View is handed an OrderCreateBean rather
         * than asked for one.
         */
        void getOrderInfo(OrderCreateBean value);

        void getAliPayInfo(AliPayOrderInfoBean bean);

        /**
         * Takes the PayVerifyBean type that verifyPayAli, verifyPayWechat and payZero emit.
         */
        void toPayComplete(PayVerifyBean value);

        /**
         * Nine plain String parameters in a fixed order. The compiler cannot catch swapped
         * arguments, so callers must keep the positions of finalMoney, point and the refer fields
         * straight.
         */
        void pribenixAgentPaySuccessPoint(String orderType, String ver, String pageName, String coupon, String
                finalMoney, String point, String referVer, String referPageName, String refer);

        void getWXPayInfo(WXPayOrderInfoBean bean);

        void getDirectPayInfo(DirectPayBean bean);

        void setCrowdInfo(CrowdBean value);

        void toPayError(String msg);
    }
    //数据请求、拉取等
    interface Model extends IModel {
        /**
         * 查询优惠券
         */
        Observable<BaseDataBean<CouponListBean>> getCouponByFilm(Map<String, String> requestMap);

        /**
         * 查询支付方式
         */
        Observable<BaseDataBean<PayModeBean>> getPayMode(Map<String, String> requestMap);

        Observable<BaseDataBean<CommonHallBean>> getHallPayInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<OrderCreateBean>> createOrder(Map<String, String> requestMap);

        Observable<BaseDataBean<AliPayOrderInfoBean>> getAliPayInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<WXPayOrderInfoBean>> getWeChatPayInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<CouponBudgetBean>> getCouponBudgetPrice(Map<String, String> requestMap);

        Observable<BaseDataBean<PayVerifyBean>> verifyPayAli(Map<String, String> requestMap);

        Observable<BaseDataBean<PayVerifyBean>> verifyPayWechat(Map<String, String> requestMap);

        /**
         * Shares the PayVerifyBean result type with verifyPayAli and verifyPayWechat.
         */
        Observable<BaseDataBean<PayVerifyBean>> payZero(Map<String, String> requestMap);

        /**
         * directPay, crowdBillPay and hallPay all emit DirectPayBean, the type
         * View.getDirectPayInfo accepts.
         */
        Observable<BaseDataBean<DirectPayBean>> directPay(Map<String, String> requestMap);

        Observable<BaseDataBean<CrowdBean>> getCrowdInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<DirectPayBean>> crowdBillPay(Map<String, String> requestMap);

        Observable<BaseDataBean<DirectPayBean>> hallPay(Map<String, String> requestMap);
    }
}
