/*
 * Has StarContract's view callbacks plus crowdCanJoinSuccess. Its model replaces getStarList with
 * getShotList, which returns the same TycoonListBean, and adds crowdCanJoin. applySeat and
 * friendApply return an untyped BaseDataBean, so no payload type is declared for them.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.TycoonListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface TycoonContract {

    interface View extends IView {

        void notifyDataSetChanged(TycoonListBean listBean, boolean hasMore, boolean isLoadMore);

        void showErrorView();

        void showEmptyView();

        void reLoadData();

        void friendApplySuccess(int position);

        void crowdCanJoinSuccess(CrowdCanJoinBean infoBean);
    }


    interface Model extends IModel {

        Observable<BaseDataBean<TycoonListBean>> getShotList(Map<String, String> params);

        Observable<BaseDataBean> applySeat(Map<String, String> params);

        Observable<BaseDataBean> friendApply(Map<String, String> params);

        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params);
    }

}
