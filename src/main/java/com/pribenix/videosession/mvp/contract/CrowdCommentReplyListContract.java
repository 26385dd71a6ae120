/*
 * getCrowdCommentDetial emits a CrowdCommentReplyListResult, and commentReply emits the new
 * CrowdCommentReply. The delete, like and unlike requests return raw BaseDataBean, and the View
 * receives the comment and its replies unwrapped.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.CrowdCommentReplyListResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CrowdCommentReplyListContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        /**
         * Takes a CrowdComment together with a CrowdCommentReply list, while crowdCommentDetialOld
         * takes the replies only.
         */
        void crowdCommentDetial(CrowdComment crowdComment, List<CrowdCommentReply> infos);

        void crowdCommentDetialOld(List<CrowdCommentReply> infos);

        void showViteStatus(int entrance);

        /**
         * Both like and unlike report through this callback, with the boolean giving the resulting
         * state.
         */
        void commentLike(String commentId, boolean likeStatus);

        /**
         * Gets both the list position and the comment id of the deleted entry.
         */
        void commentDeleteSuccess(int position, String commentId);

        void commentReplySuccess(CrowdCommentReply crowdCommentReply);

        /**
         * Takes no arguments, so the View gets no failure detail.
         */
        void commentReplyFail();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<CrowdCommentReplyListResult>> getCrowdCommentDetial(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentDelete(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentLike(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentUnLike(Map<String, String> jsonMap);

        Observable<BaseDataBean<CrowdCommentReply>> commentReply(Map<String, String> jsonMap);

    }
}
