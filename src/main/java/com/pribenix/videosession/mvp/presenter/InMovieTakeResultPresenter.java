/*
 * Uploads a captured photo to object storage, then asks the server to create a movie task from it.
 * uploadToOss checks connectivity and uploads the file under a time-based name. On success it
 * passes the returned photo URL, with the topic and template ids from the model bean, to
 * magicFaceServer. That method posts the request through the model and reports success or failure
 * to the view.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.util.NetworkUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.im.oss.OssConfig;
import com.pribenix.videosession.im.oss.OssManager;
import com.pribenix.videosession.im.oss.OssService;
import com.pribenix.videosession.mvp.contract.InMovieTakeResultContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InMovieTakeResultPresenter extends BasePresenter<InMovieTakeResultContract.Model, InMovieTakeResultContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public InMovieTakeResultPresenter(InMovieTakeResultContract.Model model, InMovieTakeResultContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references once the presenter is destroyed, so nothing here should
        // use them afterwards.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Each number is sent as a string and type is fixed at 1. A response whose success() is false
     * reports its msg to the view. A network or parsing error reports the throwable's message
     * after the injected error handler has seen it through super.onError.
     */
    private void magicFaceServer(String videoUrl, String picUrl, int needPerson, int topicId, int templateId) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("videoUrl", videoUrl);
        getParamsUtill.add("picUrl", picUrl);
        getParamsUtill.add("personId", needPerson + "");
        getParamsUtill.add("topicId", topicId + "");
        getParamsUtill.add("templateId", templateId + "");
        getParamsUtill.add("type", "1");
        addSubscribe(mModel.magicFace(getParamsUtill.getParams()), new ErrorHandleSubscriber<BaseDataBean<CreateMovieTaskBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CreateMovieTaskBean> baseBean) {
                if (baseBean.success()) {
                    mRootView.uploadFileSuccess(baseBean.data);
                } else {
                    mRootView.uploadFileFail(baseBean.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.uploadFileFail(t.getMessage());
            }
        });
    }

    /**
     * Returns at once with a toast when no network is available, so neither the upload nor the
     * server request starts. needPerson is passed through unchanged as personId.
     */
    public void uploadToOss(InMovieModelBean mMovieModelBean, String filePath, String videoUrl, int needPerson) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The name is the current time in milliseconds plus .jpg; a time of 1234567 ms gives
        // 1234567.jpg.
        String imgName = currentTime + ".jpg";
        OssManager.initOSS(OssConfig.OSS_SHORT_VIDEO_STS_SERVER).asyncUploadImg(imgName, filePath, new OssService.UploadListener() {
            @Override
            public void onSuccess(String photoUrl) {
                LogUtils.e("asyncUploadImg", "鉴权地址-->" + OssConfig.OSS_SHORT_VIDEO_STS_SERVER);
                LogUtils.e("asyncUploadImg", "图片地址-->" + photoUrl);
                // The topic and template ids are read from the bean only now, after the upload has
                // finished.
                magicFaceServer(videoUrl, photoUrl, needPerson, mMovieModelBean.getTopicId(), mMovieModelBean.getTemplateId());
            }

            @Override
            public void onFailure() {
                // An upload failure only shows a toast and does not call the view's failure
                // callback. The null check skips the toast once the context is gone.
                if (null == mContext) {
                    return;
                }
                // The message depends on whether the device is connected at the moment of failure.
                if (NetworkUtils.isConnected(mContext)) {
                    ToastUtil.showToast(mContext, R.string.live_network_connect_error);
                } else {
                    ToastUtil.showToast(mContext, R.string.live_no_network_error);
                }
            }
        });
    }
}
