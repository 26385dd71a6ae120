/*
 * Publishes a comment: publishComment sends a string parameter map and returns an Observable of
 * BaseDataBean<PublishInMovieCommentBean>, and the view's publishEnd takes that same bean type.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.PublishInMovieCommentBean;

import io.reactivex.Observable;

import java.util.Map;

public interface PublishInMovieCommentContract {

    interface View extends IView {
        void publishEnd(PublishInMovieCommentBean bean);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<PublishInMovieCommentBean>> publishComment(Map<String, String> params);
    }

}
