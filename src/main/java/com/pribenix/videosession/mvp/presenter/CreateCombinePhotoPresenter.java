/*
 * Drives a photo-composition screen through five independent calls: fetch a room's template
 * detail, upload a local image file to OSS, create a face task from the uploaded picture and a
 * star image, query that task by id, and fetch share data for a finished image. Each network call
 * builds a string parameter map with GetParamsUtill, subscribes with an ErrorHandleSubscriber and
 * hands the view either the response data or null. The presenter keeps no state between calls, so
 * the screen chains them itself: the URL from uploadFile feeds createChangeTask, and the task id
 * from createMagicTask feeds queryTask.
 */
package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.ChangeFaceDetailModelBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.im.oss.OssConfig;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.contract.CreateCombinePhotoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Magic-face photo of a premiere room: the room's templates, the selfie upload to OSS, the face task
 * and its state, and the share data of the result.
 */
@ActivityScope
public class CreateCombinePhotoPresenter extends BasePresenter<CreateCombinePhotoContract.Model, CreateCombinePhotoContract.View> {
    /**
     * Injected error handler shared by every subscriber here; transport failures go to it, and in
     * that case the view callback is not invoked at all.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public CreateCombinePhotoPresenter(CreateCombinePhotoContract.Model model, CreateCombinePhotoContract.View rootView) {
        super(model, rootView);
    }

    public void getTemplateList(String roomId) {
        addSubscribe(mModel.getModelList(new GetParamsUtill().add("roomId", roomId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<ChangeFaceDetailModelBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ChangeFaceDetailModelBean> bean) {
                        // A response whose success() is false reaches the view as null, so
                        // getChangeFaceDetail must treat null as a failed load.
                        mRootView.getChangeFaceDetail(bean.success() ? bean.data : null);
                    }
                });
    }

    public void createChangeTask(String picUrl, String starImgUrl, String roomId, String templateId) {
        addSubscribe(mModel.createMagicTask(new GetParamsUtill().add("picUrl", picUrl).add("starImgUrl", starImgUrl)
                        .add("roomId", roomId).add("templateId", templateId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<CreateMovieTaskBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CreateMovieTaskBean> bean) {
                        mRootView.createMagicTask(bean.success() ? bean.data : null);
                    }
                });
    }

    public void queryTask(String taskId) {
        addSubscribe(mModel.queryMagicTask(new GetParamsUtill().add("taskId", taskId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<CreateMovieTaskBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CreateMovieTaskBean> bean) {
                        mRootView.returnMagicTaskState(bean.success() ? bean.data : null);
                    }
                });
    }

    public void getShareInfo(String roomId, String imgUrl) {
        addSubscribe(mModel.getShareInfo(new GetParamsUtill().add("roomId", roomId).add("imgUrl", imgUrl).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<ShareInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ShareInfoBean> bean) {
                        mRootView.getShareDetail(bean.success() ? bean.data : null);
                    }
                });
    }

    public void uploadToOss(String filePath) {
        // Each upload gets an object name built from the current millisecond clock plus .jpg, so a
        // clock of 1234 gives 1234.jpg; the listener may fire after the screen is gone, hence the
        // mRootView checks in both branches.
        OssManager.initOSS(OssConfig.OSS_SHORT_VIDEO_STS_SERVER).asyncUploadImg(System.currentTimeMillis() + ".jpg", filePath,
                new OssService.UploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        if (mRootView != null) {
                            mRootView.uploadFile(url);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (mRootView != null) {
                            // A failed upload is reported through the same uploadFile callback
                            // with null, so the view tells success from failure only by the
                            // argument.
                            mRootView.uploadFile(null);
                        }
                    }
                });
    }
}
