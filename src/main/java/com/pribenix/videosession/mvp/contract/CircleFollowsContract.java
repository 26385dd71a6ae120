/*
 * getMyTopicList emits a MyTopicResult, which the View takes through setTopicList or
 * setTopicListMore, with setTopicListFail carrying no detail.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.MyTopicResult;

import io.reactivex.Observable;

import java.util.Map;

public interface CircleFollowsContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        void setTopicListMore(MyTopicResult list);

        void setTopicList(MyTopicResult list);

        void setTopicListFail();

        /**
         * Takes the item position with the resulting follow state, while the Model splits
         * following and unfollowing into two requests, each returning a raw BaseDataBean.
         */
        void topicFollowSuccess(int position, boolean followStatus);

        void showViteStatus(int eventType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<MyTopicResult>> getMyTopicList(Map<String,String> jsonMap);

        Observable<BaseDataBean> topicFollow(Map<String,String> jsonMap);

        Observable<BaseDataBean> topicUnFollow(Map<String,String> jsonMap);
    }
}
