/*
 * Starts in-app payments. Each open method posts order parameters to a server endpoint on the IO
 * scheduler and retries a failed request. It handles the reply on the main thread. A successful
 * reply that carries order data goes to payWX or payAli, which pass the server's order fields to
 * the payment builders. Results are shared through three static fields: REDIRECT_URL marks a
 * handed-off direct-pay order, and REWARD_ID and PAY_PACK_ID hold the id from the latest reward or
 * pack reply.
 */
package cn.melvono.mingzhi.motv.pay;

import android.app.Activity;
import android.content.Context;

import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;
import cn.melvono.mingzhi.motv.net.Api;
import cn.melvono.mingzhi.motv.pay.alipay.ALiPayUtils;
import cn.melvono.mingzhi.motv.pay.wxpay.WXPayUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PayUtil {
    //支付订单已交给第三方支付时置为true
    public static boolean REDIRECT_URL = false;
    /**
     * -1 means no reward id is known; openNativeReward resets it before each request and sets
     * another value only from a successful reply.
     */
    public static int REWARD_ID = -1;
    /**
     * Same rule as REWARD_ID, kept by openNativePayPack for pack orders.
     */
    public static int PAY_PACK_ID = -1;

    public static void openNativePay(
            Activity context,
            String skuId,
            String buyNumber,
            String payType,
            String orderId) {

        // The service is fetched from the app component on every call, and the request runs on
        // Schedulers.io with callbacks delivered on the main thread. RetryWithDelay(2, 2)
        // resubscribes up to two more times, two seconds apart, before onError runs.
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .payDirectPay(new GetParamsUtill()
                        .add("skuId", skuId)
                        .add("buyNumber", buyNumber)
                        .add("payType", payType)
                        .add("orderId", orderId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DirectPayBean>>(ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<DirectPayBean> dataBean) {
                        // A failed reply or one without data is dropped silently: no payment
                        // starts and REDIRECT_URL keeps its value.
                        if (!dataBean.success() || dataBean.data == null) return;
                        DirectPayBean data = dataBean.data;
                        // Set before the payment is launched; nothing in this class clears it
                        // again.
                        REDIRECT_URL = true;
                        // The Ali order wins when both are present, and WX runs only when the Ali
                        // part is null. If both are null the flag is still set but no payment
                        // starts.
                        if (data.getAliPayOrderInfoBean() != null) {
                            payAli(context, data.getAliPayOrderInfoBean());
                        } else if (data.getWxPayOrderInfoBean() != null) {
                            payWX(context, data.getWxPayOrderInfoBean());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to the shared RxErrorHandler; the log line
                        // follows it.
                        super.onError(t);
                        LogUtils.i("PlayVideoPresenter", "dataBean = onError" + t.toString());
                    }
                });
    }

    /**
     * 微信支付
     * 订单创建成功的时候调用
     */
    public static void payWX(Context context, WXPayOrderInfoBean data) {
        // Copies the server's order fields one-to-one into the builder, turning the numeric
        // timestamp into a string. The signature comes from the reply via setSign, and the appid
        // is passed again to toWXPayNotSign.
        new WXPayUtils.WXPayBuilder()
                .setAppId(data.getAppid())
                .setPartnerId(data.getPartnerid())
                .setPrepayId(data.getPrepayid())
                .setPackageValue(data.getPackageInfo())
                .setNonceStr(data.getNoncestr())
                .setTimeStamp(String.valueOf(data.getTimestamp()))
                .setSign(data.getSign())
                .build()
                .toWXPayNotSign(context, data.getAppid());
    }

    /**
     * 支付宝支付
     * 订单创建成功的时候调用
     */
    public static void payAli(Activity activity, AliPayOrderInfoBean orderInfoBean) {
        // Only the server-supplied order info string is passed on; the builder gets no other
        // settings.
        new ALiPayUtils.ALiPayBuilder()
                .build()
                .toALiPay(activity, orderInfoBean.getOrderInfo());
    }

    /**
     * 打赏支付 微信
     */
    public static void openNativeReward(Context context, String ticketNo, String rewardFee) {
        // Cleared first so an id from an earlier reward cannot be read while this request is
        // pending.
        REWARD_ID = -1;
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .payReward(new GetParamsUtill()
                        .add("ticketNo", ticketNo)
                        .add("rewardFee", rewardFee).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<WXPayOrderInfoBean>>(ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<WXPayOrderInfoBean> dataBean) {
                        if (!dataBean.success() || dataBean.data == null) return;
                        // The payment is launched before the id is stored, so REWARD_ID changes
                        // only after payWX returns.
                        payWX(context, dataBean.data);
                        REWARD_ID = dataBean.data.getRewardId();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the retries run out the id stays at -1, the failure value.
                        REWARD_ID = -1;
                    }
                });
    }


    /**
     * 活动礼包支付 微信
     */
    public static void openNativePayPack(Context context, String activityId, String skuIds, String packFee, String openId) {
        // Cleared first for the same reason as REWARD_ID, so a stale pack id is never visible
        // during the request.
        PAY_PACK_ID = -1;
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .payPackConfirm(new GetParamsUtill()
                        .add("activityId", activityId)
                        .add("skuIds", skuIds)
                        .add("packFee", packFee)
                        .add("openId", openId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<WXPayOrderInfoBean>>(ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<WXPayOrderInfoBean> dataBean) {
                        if (!dataBean.success() || dataBean.data == null) return;
                        payWX(context, dataBean.data);
                        // Like the reward flow, the pack id is stored only after payWX has been
                        // called with the same reply.
                        PAY_PACK_ID = dataBean.data.getPackId();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        PAY_PACK_ID = -1;
                    }
                });
    }

}
