/*
 * Pages through TycoonListBean results fetched by getStarList and sends seat and friend requests,
 * which return an untyped BaseDataBean. The view's notifyDataSetChanged takes each page together
 * with its hasMore and isLoadMore flags, and friendApplySuccess receives the int position of the
 * affected item.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.TycoonListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface StarContract {

    interface View extends IView {

        void notifyDataSetChanged(TycoonListBean listBean, boolean hasMore, boolean isLoadMore);

        void showErrorView();

        void showEmptyView();

        void reLoadData();

        void friendApplySuccess(int position);
    }


    interface Model extends IModel {

        Observable<BaseDataBean<TycoonListBean>> getStarList(Map<String, String> params);

        Observable<BaseDataBean> applySeat(Map<String, String> params);

        Observable<BaseDataBean> friendApply(Map<String, String> params);
    }

}
