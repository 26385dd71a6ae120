/*
 * Declares the nearby people screen. The Model loads the list, applies a seat and sends a friend
 * request, and the View gets list updates, empty, error and permission states, and friend request
 * results.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.NearbyListBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Every Model call takes a string map and returns an RxJava Observable of BaseDataBean. Only
 * getNearbyList carries a typed payload.
 */
public interface FanNearbyContract {

    /**
     * applySeat and friendApply return untyped BaseDataBean, so only the wrapper shows the
     * outcome.
     */
    interface Model extends IModel {
        //获取附近的人数据
        Observable<BaseDataBean<NearbyListBean>> getNearbyList(Map<String, String> map);
        //滴滴头像临时座位
        Observable<BaseDataBean> applySeat(Map<String, String> map);
        //扫一扫 互加好友 交换名片
        Observable<BaseDataBean> friendApply(Map<String,String> map);
    }

    /**
     * notifyDataSetChanged uses isLoadMore to tell appending from replacing, and isShowBottomView
     * to switch the bottom view. friendApplySuccess passes the userId and the row position, so the
     * View can update that one row.
     */
    interface View extends IView {
        //显示空页面
        void showEmptyView();
        //显示网络请求错误页面
        void showErrorView();
        //权限请求失败
        void permissionFail();
        //刷新
        void notifyDataSetChanged(NearbyListBean listBean,boolean isLoadMore,boolean isShowBottomView);
        //重新加载数据
        void reLoadData();
        //添加好友成功
        void friendApplySuccess(String userId, int position);
    }
}
