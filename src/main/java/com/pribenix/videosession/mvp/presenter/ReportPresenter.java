/*
 * Submits report requests for the report screen and closes that screen once the server accepts
 * one. Each public method builds a form map with GetParamsUtill and calls the model's reportUser
 * request on the IO scheduler, then handles the reply on the main thread. When isShowLoading is
 * true, the view's showLoading and hideLoading bracket the request. A reply with code 0 shows the
 * success string and calls killMyself; any other code shows the server's msg. Errors go through
 * the injected RxErrorHandler.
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
import com.pribenix.videosession.mvp.contract.ReportContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 描述: 举报
 */
@ActivityScope
public class ReportPresenter extends BasePresenter<ReportContract.Model, ReportContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public ReportPresenter(ReportContract.Model model, ReportContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs the base teardown first, then drops the four injected references, so after destruction
     * the presenter holds none of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Sends reported, reportPosition and reportReason as form fields; the view is closed only
     * after a code-0 reply.
     */
    public void reportUser(String reported, String reportPosition, String reportReason, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        // Order matters here: retryWhen resubscribes everything above it, so a failed attempt is
        // retried up to twice with a two-second delay. doFinally sits below the retry, so it runs
        // once, after the last attempt ends or the lifecycle binding disposes the stream.
        mModel.reportUser(new GetParamsUtill()
                .add("reported", reported)
                .add("reportPosition", reportPosition)
                .add("reportReason", reportReason)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Hides the loading view only if this call showed it, and skips it when the
                    // view reference is already null.
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Code 0 marks acceptance; any other code shows the server's msg text and
                        // leaves the screen open so the user can try again.
                        if (baseDataBean.code == 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.report_success));
                            mRootView.killMyself();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only forwards to ErrorHandleSubscriber, which hands the throwable to
                        // mErrorHandler; unlike the other paths, no toast is shown here.
                        super.onError(t);
                    }
                });
    }

    /**
     * Uses the same model call as reportUser, with reportedUserId added as a fourth form field, so
     * reports on a comment also name the comment's author.
     */
    public void reportComment(String reported, String reportedUserId, String reportPosition, String reportReason, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.reportUser(new GetParamsUtill()
                .add("reported", reported)
                .add("reportPosition", reportPosition)
                .add("reportReason", reportReason)
                .add("reportedUserId", reportedUserId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.report_success));
                            mRootView.killMyself();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
