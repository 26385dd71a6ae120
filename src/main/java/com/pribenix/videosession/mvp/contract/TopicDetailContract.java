/*
 * Fetches topic detail, the topic's post list and its template list, each from a string parameter
 * map as an Observable of a typed BaseDataBean. The view gets only refresh, status, load-more and
 * share callbacks, not the fetched beans. Its getShareInfo carries a getType int beside the
 * ShareInfoBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.bean.TopicDetailBean;
import com.pribenix.videosession.bean.VideoTemplateListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface TopicDetailContract {

    interface View extends IView {

        void refreshComplete();

        void showViteStatus(int code);

        void loadMoreData(boolean loadMore);

        void getShareInfo(int getType,ShareInfoBean shareInfoBean);
    }


    interface Model extends IModel {

        Observable<BaseDataBean<TopicDetailBean>> getTopicDetail(Map<String, String> params);

        Observable<BaseDataBean<PostListBean>> getTopicPostList(Map<String, String> params);

        Observable<BaseDataBean<VideoTemplateListBean>> getTopicTemplateList(Map<String, String> params);
    }

}
