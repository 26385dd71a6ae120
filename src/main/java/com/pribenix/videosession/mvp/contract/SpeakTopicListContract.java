/*
 * Loads a topic list through getSpeakTopicList, which returns an Observable of
 * BaseDataBean<TopicListBean>. The view receives paging and status signals: whether more items can
 * load, when a refresh is complete, and an int status code.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.TopicListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface SpeakTopicListContract {

    interface View extends IView {

        void loadMoreData(boolean canLoadMore);

        void refreshComplete();

        void showViteStatus(int code);
    }


    interface Model extends IModel {
        Observable<BaseDataBean<TopicListBean>> getSpeakTopicList(Map<String, String> params);
    }

}
