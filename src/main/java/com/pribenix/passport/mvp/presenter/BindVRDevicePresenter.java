/*
 * Binds, unbinds and looks up the user's VR device. Each of the three calls shows loading, sends
 * its request through the model on an IO thread, and observes on the main thread. Each also hides
 * loading in doFinally whatever the outcome, retries failures through RetryWithDelay(2, 2), and is
 * tied to the view's lifecycle. A zero response code counts as success and goes to a matching view
 * callback, while any other code shows the server's message. Unbinding also stores the token from
 * the response data in shared preferences, and binding sends one specific failure code to a
 * separate view callback.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.VRDeviceBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.mvp.contract.BindVRDeviceContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * desc: 绑定VR设备
 */
@ActivityScope
public class BindVRDevicePresenter extends BasePresenter<BindVRDeviceContract.Model, BindVRDeviceContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public BindVRDevicePresenter(BindVRDeviceContract.Model model, BindVRDeviceContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are released after the base teardown so the presenter keeps none of
        // them once its screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * desc: 绑定VR设备
     */
    public void bindVRDevice(String code) {
        // The code is sent as given under connCode; nothing here checks it for null or empty.
        GetParamsUtill params = new GetParamsUtill()
                .add("connCode", code);
        mRootView.showLoading();
        mModel.bindVRDevice(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // doFinally runs on completion, error or disposal, so the indicator is hidden
                    // on every exit and neither onNext nor onError needs to hide it.
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Code 0 means the device is bound. Any other code shows the server
                        // message, and code 104000007 additionally calls bindCodeWrong on the
                        // view.
                        if (baseDataBean.code == 0) {
                            mRootView.bindSuccess();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                            // 绑定码错误
                            if (baseDataBean.code == 104000007) {
                                mRootView.bindCodeWrong();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the shared handler runs, a network-error string is shown using the
                        // application context rather than mContext.
                        super.onError(t);
                        ToastUtil.showToast(mApplication, R.string.network_error);
                    }
                });

    }

    /**
     * Unbinds the current device; no fields are added to the params.
     */
    public void relieveVRDevice() {
        GetParamsUtill params = new GetParamsUtill();
        mRootView.showLoading();
        mModel.relieveVRDevice(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VRDeviceBean>>(mErrorHandler) {
                    // There is no onError override here, so failures go only to the injected
                    // RxErrorHandler and the view gets no callback.
                    @Override
                    public void onNext(BaseDataBean<VRDeviceBean> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            // On success the token from the response data replaces the value saved
                            // under LoginUtil.TOKEN before the view is told.
                            BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.TOKEN, baseDataBean.data.token);
                            mRootView.relieveSuccess();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                });

    }

    /**
     * Fetches the bound device: on code 0 the response data goes to queryMyVRSuccess, and on a
     * stream failure queryMyVRError is called after the shared handler runs.
     */
    public void queryVRDevice() {
        GetParamsUtill params = new GetParamsUtill();
        mRootView.showLoading();
        mModel.queryMyVRDevice(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VRDeviceBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VRDeviceBean> baseDataBean) {
                        if (baseDataBean.code == 0) {
                            mRootView.queryMyVRSuccess(baseDataBean.data);
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.queryMyVRError();
                    }
                });

    }
}
