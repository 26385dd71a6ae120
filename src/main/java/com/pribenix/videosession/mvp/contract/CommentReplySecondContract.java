/*
 * getReplyComments and getSendComments both emit a CommentReplyBean, and commentDelete returns a
 * raw BaseDataBean. The View receives a ready adapter instead of data, plus a load-more toggle, a
 * refresh-done signal and an int for showViewStatus.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.ui.adapter.CommentReplyRecyclerAdapter;

import io.reactivex.Observable;

import java.util.Map;

public interface CommentReplySecondContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        /**
         * The argument type comes from the UI adapter package, so this contract depends on
         * CommentReplyRecyclerAdapter.
         */
        void setAdapter(CommentReplyRecyclerAdapter commentReplyRecyclerAdapter);

        void setEnableLoadMoreStatus(boolean isEnabled);

        void onRefreshComplete();

        void showViewStatus(int eventType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<CommentReplyBean>> getReplyComments(Map<String, String> jsonMap);

        Observable<BaseDataBean<CommentReplyBean>> getSendComments(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentDelete(Map<String, String> jsonMap);
    }
}
