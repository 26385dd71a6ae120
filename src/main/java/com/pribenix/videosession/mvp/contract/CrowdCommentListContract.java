/*
 * getCrowdCommentList and getPosterCommentList both emit a CrowdCommentListResult, and commentAdd
 * emits the created CrowdComment. The delete, like and unlike requests return raw BaseDataBean.
 * The View gets comments as CrowdComment lists rather than the result wrapper.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentListResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CrowdCommentListContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        /**
         * crowdCommentList also takes the page number, while crowdCommentListOld takes only the
         * items.
         */
        void crowdCommentList(int page, List<CrowdComment> infos);

        void crowdCommentListOld(List<CrowdComment> infos);

        void showViteStatus(int entrance);

        /**
         * Like and unlike are two Model requests but share this one callback, told apart by
         * likeStatus.
         */
        void commentLike(String commentId, boolean likeStatus);

        void commentDeleteSuccess(String commentId);

        void commentAddSuccess(CrowdComment crowdComment);

        /**
         * Takes no arguments, so no failure detail reaches the View through this contract.
         */
        void commentAddFail();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean<CrowdCommentListResult>> getCrowdCommentList(Map<String, String> jsonMap);

        Observable<BaseDataBean<CrowdCommentListResult>> getPosterCommentList(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentDelete(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentLike(Map<String, String> jsonMap);

        Observable<BaseDataBean> commentUnLike(Map<String, String> jsonMap);

        Observable<BaseDataBean<CrowdComment>> commentAdd(Map<String, String> jsonMap);
    }
}
