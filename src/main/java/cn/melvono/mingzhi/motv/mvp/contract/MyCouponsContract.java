/*
 * Declares a paged coupon list. The model marks coupons as read, fetches the coupon list and the
 * available films, and checks whether a crowd can be joined. The view receives an adapter, refresh
 * and load-more signals, the more-data state and a status code. It also has a bottom view toggle,
 * a web navigation call and the crowd-join result.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我的优惠券
 */
public interface MyCouponsContract {
    interface View extends IView {
        void setAdapter(MyCouponsAdapter myCouponsAdapter);

        void onRefreshComplete();

        void onLoadMoreComplete();

        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void showViteStatus(int statu);

        void geToWEB();

        void refreshView();

        void showButtomView(boolean status);

        /**
         * Only crowdCanJoin has a result callback that takes its bean; no view method takes the
         * coupon list bean or the film list bean.
         */
        void crowdCanJoinSuccess(CrowdCanJoinBean result);
    }

    interface Model extends IModel {
        //标记已读优惠券
        Observable<BaseDataBean> setReadPoint(Map<String, String> params);

        //获取优惠券列表
        Observable<BaseDataBean<CouponListBean>> getCardRollList(Map<String, String> params);

        //获取可观看影片
        Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(Map<String, String> params);

        //添加用户群
        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params);

    }
}
