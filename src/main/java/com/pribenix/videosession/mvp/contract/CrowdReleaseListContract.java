/*
 * Declares how the coupon crowdfunding list screen talks to its data layer. The Model returns
 * RxJava Observables of BaseDataBean built from a string parameter map, and the View gets the
 * coupon, a title, paged lists and the join check as callbacks.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.Coupon;
import com.pribenix.videosession.bean.CrowdByCoupon;
import com.pribenix.videosession.bean.CrowdByCouponResult;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 我的众筹的发布众筹的列表
 */

public interface CrowdReleaseListContract {

    /**
     * The two calls are independent. crowdCanJoin checks a single crowdfunding, while
     * getCrowdByCoupon brings one page of the coupon's list in a CrowdByCouponResult.
     */
    interface Model extends IModel {
        //众筹是否能参加
        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> map);
        //优惠券的参与的众筹列表
        Observable<BaseDataBean<CrowdByCouponResult>> getCrowdByCoupon(Map<String, String> map);
    }

    /**
     * The list arrives through two callbacks, and both carry a hasMore flag. The Old path has its
     * own empty callback, so a caller picks the callback by the path it is on.
     */
    interface View extends IView {
        //没有消息记录
        void showViteStatus(int status);
        //优惠券信息
        void couponInfo(Coupon data);
        //众筹标题
        void crowdTitle(String str);
        //众筹列表
        void crowdByCouponList(List<CrowdByCoupon> crowdlist,boolean hasMore);
        //众筹列表为空
        void crowdByCouponListOldEmpty();
        //刷新
        void reloadData();
        //众筹列表加载更多
        void crowdByCouponListOld(List<CrowdByCoupon>moreCrowdList,boolean hasMore);
        //是否能参加众筹
        void crowdCanJoinSuccess(CrowdCanJoinBean result);

    }
}
