/*
 * Reads and dismisses a room for an activity-scoped detail view. Both methods send a single roomId
 * parameter. They run the model call on an IO thread and deliver the result on the main thread,
 * with the subscription bound to the view's lifecycle. A failed call is retried twice with a
 * two-second delay. A loading indicator is shown and hidden only when loadFlag is true. Response
 * code 0 counts as success, other codes toast the server message, and transport errors go to
 * RxErrorHandler followed by a no-network toast.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AppointInfoBean;
import com.pribenix.videosession.mvp.contract.PrivateDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PrivateDetailPresenter extends BasePresenter<PrivateDetailContract.Model, PrivateDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public PrivateDetailPresenter(PrivateDetailContract.Model model, PrivateDetailContract.View rootView) {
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
     * Fetches the appointment info for roomId and passes the payload to the view's
     * roomAppointInfo.
     */
    public void roomAppointInfo(String roomId, boolean loadFlag) {
        if (loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        mModel.roomAppointInfo(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Runs after completion, error or lifecycle disposal, and hides the indicator
                    // only if loadFlag caused it to be shown.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AppointInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AppointInfoBean> dataBean) {
                        // A null body is ignored: no view call and no toast.
                        if (dataBean == null) {
                            return;
                        }
                        // Code 0 with null data does nothing, so the view is only ever called with
                        // a non-null payload.
                        if (dataBean.code == 0 ) {
                            if (dataBean.data != null) {
                                mRootView.roomAppointInfo(dataBean.data);
                            }
                        } else {
                            // Server-side failures toast through the application context, while
                            // transport errors below use mContext.
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });
    }

    /**
     * Asks the model to dismiss roomId; the body is taken as a raw BaseDataBean because only its
     * code and msg are read.
     */
    public void roomDismiss(String roomId, boolean loadFlag) {
        if (loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        mModel.roomDismiss(new GetParamsUtill().add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0 ) {
                            // Success carries no payload; the view is only told that the dismissal
                            // went through.
                            mRootView.roomDismissSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error reaches RxErrorHandler first, then the fixed no-network text
                        // is shown.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });
    }
}
