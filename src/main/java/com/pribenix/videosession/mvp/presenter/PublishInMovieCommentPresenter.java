/*
 * Sends one comment, with video, background picture and photo URLs, for a topic and template
 * through the model. It reports the outcome to the view through publishEnd: the returned bean on
 * success, or null on an unsuccessful response or an error.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.pribenix.videosession.bean.PublishInMovieCommentBean;
import com.pribenix.videosession.mvp.contract.PublishInMovieCommentContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Scoped to one activity; besides the injected helpers, it keeps no state between calls.
 */
@ActivityScope
public class PublishInMovieCommentPresenter extends BasePresenter<PublishInMovieCommentContract.Model, PublishInMovieCommentContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public PublishInMovieCommentPresenter(PublishInMovieCommentContract.Model model, PublishInMovieCommentContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the injected references are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Each argument goes out as a request field, with type fixed at 2; videoBgPicture is sent
     * under the key videoBgPictureUrl.
     */
    public void publishComment(String templateVideoId, String topicId, String templateId,
                               String topicCommentContent, String videoUrl, String videoBgPicture,
                               String photoUrl) {

        addSubscribe(mModel.publishComment(new GetParamsUtill()
                .add("topicId", topicId)
                .add("templateId", templateId)
                .add("topicCommentContent", topicCommentContent)
                .add("videoUrl", videoUrl)
                .add("videoBgPictureUrl", videoBgPicture)
                .add("templateVideoId", templateVideoId)
                .add("type", "2")
                .add("photoUrl", photoUrl)
                .getParams()), new ErrorHandleSubscriber<BaseDataBean<PublishInMovieCommentBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<PublishInMovieCommentBean> dataList) {
                // Both an unsuccessful response and a successful one without data result in
                // publishEnd(null), so the view handles them as one failure case.
                if (dataList.success() && dataList.data != null) {
                    mRootView.publishEnd(dataList.data);
                } else {
                    mRootView.publishEnd(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Checked because the error can arrive after the view has been detached; the view
                // then receives null, just as for a failed response.
                if (mRootView != null)
                    mRootView.publishEnd(null);
            }
        });
    }
}
