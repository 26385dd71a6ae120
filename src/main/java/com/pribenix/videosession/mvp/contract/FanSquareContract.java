/*
 * Declares the fan square screen. The Model loads the square list, applies a seat, sends friend
 * requests, opens a recommended room through RoomAccess and checks whether a crowdfunding can be
 * joined, and the View gets list updates, states and results.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.bean.MoiveFanListBean;
import com.pribenix.videosession.bean.NearbyListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * crowdCanJoin and CrowdCanJoinBean are the same here as in CrowdReleaseListContract, so both
 * screens handle the join check the same way.
 */
public interface FanSquareContract {
    /**
     * roomAccess is the only call typed with a bean from the passport package. applySeat and
     * friendApply return untyped wrappers.
     */
    interface Model extends IModel {
        //获取影迷广场数据
        Observable<BaseDataBean<MoiveFanListBean>> getSquareList(Map<String, String> map);
        //滴滴头像临时座位
        Observable<BaseDataBean> applySeat(Map<String, String> map);
        //扫一扫 互加好友 交换名片
        Observable<BaseDataBean> friendApply(Map<String,String> map);
        //广场推荐位置点击调接口
        Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String,String> map);
        //是否能参加
        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String,String> map);
    }

    /**
     * The two notifyDataSetChanged overloads are chosen by argument types at compile time. One
     * takes a MoiveFanBean list plus a single MoiveFanBean, and the other takes a whole
     * NearbyListBean. Both take isLoadMore to tell appending from replacing. setShowMore turns the
     * more control on or off.
     */
    interface View extends IView {
        //显示空页面
        void showEmptyView();

        //显示网络请求错误页面
        void showErrorView();

        //刷新
        void notifyDataSetChanged(List<MoiveFanBean> appointMovieFanBeanList,MoiveFanBean moiveFanBean,boolean isLoadMore);

        //全量刷新
        void notifyDataSetChanged(NearbyListBean listBean,boolean isLoadMore);

        //隐藏更多
        void setShowMore(boolean showMore);

        //重新加载数据
        void reLoadData();
        //添加好友成功
        void friendApplySuccess(String userId, int position);

        //是否能参加众筹
        void crowdCanJoinSuccess(CrowdCanJoinBean result);
    }
}
