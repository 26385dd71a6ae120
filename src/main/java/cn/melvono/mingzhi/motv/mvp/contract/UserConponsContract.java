/*
 * Declares the MVP contract for a personal coupons screen. The View gets its adapter, refresh and
 * load-more signals, a bottom-view toggle, a status code and a crowd-join result. The Model
 * fetches film SKUs, available coupons and the card list, marks items as read, and checks crowd
 * joining. Every Model call takes a string parameter map and returns an RxJava Observable of
 * BaseDataBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.Observable;

import java.util.Map;

public interface UserConponsContract {

    interface View extends IView {

        /**
         * 刷新个人优惠券页面
         */
        void refreshView();

        /**
         * The status arrives as a plain int, so callers and implementations must agree on its
         * values.
         */
        void showViteStatus(int status);

        /**
         * Takes no arguments, so any target address must already be known to the implementation.
         */
        void geToWEB();

        /**
         * 是否显示底部视图
         *
         * @param isShow
         */
        void showButtomView(boolean isShow);

        /**
         * Receives the same CrowdCanJoinBean type that Model.crowdCanJoin yields, so a result can
         * be handed straight through.
         */
        void crowdCanJoinSuccess(CrowdCanJoinBean canJoinBean);

        /**
         * 设置适配器
         *
         * @param adapter
         */
        void setAdapter(MyCouponsAdapter adapter);

        /**
         * 刷新完成
         */
        void onRefreshComplete();

        /**
         * 加载更多完成
         */
        void onLoadMoreComplete();

        /**
         * 是否加载更多数据
         */
        void onIsLoadMoreData();

        /**
         * 没有加载更多数据
         */
        void onNoLoadMoreData();

    }

    /**
     * The SKU payload type comes from the main-ticket module, and the coupon-list payloads come
     * from this app's own bean package.
     */
    interface Model extends IModel {

        /**
         * 获取可用影片sku
         */
        Observable<BaseDataBean<SkuInfoBean>> getAvailableFilmSku(Map<String, String> params);

        /**
         * 获取可用优惠券列表
         */
        Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> params);

        /**
         * 获取个人卡券列表
         */
        Observable<BaseDataBean<CouponListBean>> getCardRollList(Map<String, String> params);

        /**
         * 通知服务器已读
         */
        Observable<BaseDataBean> setReadPoint(Map<String, String> params);

        /**
         * Its payload type matches View.crowdCanJoinSuccess, pairing this request with that
         * callback.
         */
        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params);
    }
}
