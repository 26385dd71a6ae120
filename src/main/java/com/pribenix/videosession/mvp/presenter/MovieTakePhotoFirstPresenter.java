/*
 * Drives the first step of a face-swap video flow: listing the user's saved selfies, deleting one,
 * loading a privacy notice and submitting the swap job. Each method hands the model's request and
 * an ErrorHandleSubscriber to addSubscribe. Each reports back through a single view callback,
 * passing the data on success and null on a failed response, missing data or a thrown error. A
 * thrown error reaches the injected RxErrorHandler before the view is told. onDestroy drops the
 * injected references after the base teardown.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.TakePhotoPicBean;
import com.pribenix.videosession.bean.TakePhotoTips;
import com.pribenix.videosession.mvp.contract.MovieTakePhotoFirstContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MovieTakePhotoFirstPresenter extends BasePresenter<MovieTakePhotoFirstContract.Model, MovieTakePhotoFirstContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MovieTakePhotoFirstPresenter(MovieTakePhotoFirstContract.Model model, MovieTakePhotoFirstContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取用户自拍照片
     */
    public void queryUsedPhotoList(String templateId) {
        addSubscribe(
                mModel.getPhotoList(new GetParamsUtill().add("templateId", templateId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean<TakePhotoPicBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TakePhotoPicBean> baseDataBean) {
                        // Both success() and non-null data are required. If either fails the view
                        // gets null, so it handles empty and failed lists the same way.
                        if (baseDataBean.success() && baseDataBean.data != null) {
                            mRootView.getPhotoListSuccess(baseDataBean.data);
                        } else {
                            mRootView.getPhotoListSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the error to RxErrorHandler first. The null check
                        // then avoids calling a view that is no longer attached.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.getPhotoListSuccess(null);
                        }
                    }
                }
        );
    }

    /**
     * 删除自拍图片
     */
    public void delPhoto(String photoId) {
        // Only photoId is sent, and this method does not reload the photo list afterwards.
        addSubscribe(
                mModel.delPhoto(new GetParamsUtill().add("photoId", photoId).getParams()),
                new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // The result reaches the view as a string flag: "success" when the server
                        // accepts the delete, and null otherwise, including network errors.
                        if (baseDataBean.success()) {
                            mRootView.delPhotoOver("success");
                        } else {
                            mRootView.delPhotoOver(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.delPhotoOver(null);
                        }
                    }
                }
        );
    }


    /**
     * 获取隐私提示文案
     */
    public void getPrivacyTips() {
        addSubscribe(
                mModel.getPrivacyTips(new GetParamsUtill().getParams()),
                new ErrorHandleSubscriber<BaseDataBean<TakePhotoTips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TakePhotoTips> baseDataBean) {
                        if (baseDataBean.success() && baseDataBean.data != null) {
                            // Only the tipsContent field reaches the view; the rest of the
                            // TakePhotoTips body is dropped.
                            mRootView.setPrivacyTips(baseDataBean.data.tipsContent);
                        } else {
                            mRootView.setPrivacyTips(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setPrivacyTips(null);
                        }
                    }
                }
        );
    }


    /**
     * 视频换脸
     */
    public void magicFaceServer(String videoUrl, String picUrl, int personId, int topicId, int templateId) {
        // Numeric ids become strings by concatenation, so personId 7 becomes "7". The type
        // parameter is always sent as "1".
        addSubscribe(
                mModel.magicFace(new GetParamsUtill()
                        .add("videoUrl", videoUrl)
                        .add("picUrl", picUrl)
                        .add("personId", personId + "")
                        .add("topicId", topicId + "")
                        .add("templateId", templateId + "")
                        .add("type", "1")
                        .getParams()),
                new ErrorHandleSubscriber<BaseDataBean<CreateMovieTaskBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CreateMovieTaskBean> baseDataBean) {
                        // On success the data is passed on as it is, so a successful response with
                        // no body still reaches the view as null.
                        if (baseDataBean.success()) {
                            mRootView.uploadFileSuccess(baseDataBean.data);
                        } else {
                            if (mRootView != null) {
                                mRootView.uploadFileSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.uploadFileSuccess(null);
                        }
                    }
                }
        );
    }
}
