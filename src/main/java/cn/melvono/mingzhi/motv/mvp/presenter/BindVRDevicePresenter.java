/*
 * Sends bind, unbind and query requests for the user's VR device through the model and reports
 * each outcome to the view. Each method shows loading, runs the request on an IO thread and
 * delivers on the main thread. Failed requests are retried through RetryWithDelay, and the
 * subscription is tied to the view's lifecycle. A response code of 0 means success; any other code
 * shows the server's message as a toast. A successful unbind also overwrites the stored login
 * token with the one the server returns.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.VRDeviceBean;
import cn.melvono.mingzhi.motv.mvp.contract.BindVRDeviceContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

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

    /**
     * Runs the base teardown first, then drops the injected references so the presenter no longer
     * holds them after the view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void bindVRDevice(String connCode) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        mRootView.showLoading();
        mModel.bindVRDevice(getParamsUtill.add("connCode", connCode).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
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
                        if (baseDataBean.code == 0) {
                            ToastUtil.showToast(mApplication, mApplication.getString(R.string.bind_vrdevice_success));
                            mRootView.bindSuccess();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                            // Only this one server code also calls bindCodeWrong; every other
                            // non-zero code just shows its message.
                            if (baseDataBean.code == 104000007) {
                                mRootView.bindCodeWrong();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached only after the retries are used up. The error handler gets the
                        // throwable first, then a generic network-error toast is shown.
                        super.onError(t);
                        ToastUtil.showToast(mApplication, R.string.network_error);
                    }
                });
    }

    public void relieveVRDevice() {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        mRootView.showLoading();
        mModel.relieveVRDevice(getParamsUtill.getParams()).subscribeOn(Schedulers.io())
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
                        // The returned token is saved under LoginUtil.TOKEN before relieveSuccess,
                        // so the view already sees the new token when it is notified. There is no
                        // onError override, so a final failure goes only to the error handler.
                        if (baseDataBean.code == 0) {
                            BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.TOKEN, baseDataBean.data.token);
                            mRootView.relieveSuccess();
                        } else {
                            ToastUtil.showToast(mContext, baseDataBean.msg);
                        }
                    }
                });
    }

    public void queryVRDevice() {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        mRootView.showLoading();
        mModel.queryMyVRDevice(getParamsUtill.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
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

                    // After the retries fail, queryMyVRError lets the view show its own error
                    // state in addition to the error handler's handling.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.queryMyVRError();
                    }
                });
    }
}
