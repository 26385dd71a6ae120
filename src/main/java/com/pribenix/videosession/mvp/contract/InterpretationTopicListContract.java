/*
 * Declares the interpretation topic list. One paged Model call returns a TopicListBean, and the
 * View gets status, refresh and next page signals.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.TopicListBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 解读话题列表
 */

public interface InterpretationTopicListContract {

    /**
     * Takes the request parameters as a string map.
     */
    interface Model extends IModel {
        //获取话题列表
        Observable<BaseDataBean<TopicListBean>> getInterpretationTopicList(Map<String, String> params);
    }

    /**
     * No topic data passes through the View. nextPageFlag shows whether more pages follow.
     */
    interface View extends IView {
        //没有消息记录
        void showViteStatus(int status);
        //刷新
        void refreshComplete();
        //加载更多
        void loadMoreData(boolean nextPageFlag);
    }
}
