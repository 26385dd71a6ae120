/*
 * Requests a verification code for a phone number and routes the reply to the view. On success the
 * view moves to code entry. On one specific server code it asks for an image code first; otherwise
 * it shows the server's message. The loading indicator is shown before the request and hidden on
 * every reply and on failure.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.mvp.contract.RegisterBindPhoneContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class RegisterBindPhonePresenter extends BasePresenter<RegisterBindPhoneContract.Model, RegisterBindPhoneContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public RegisterBindPhonePresenter(RegisterBindPhoneContract.Model model, RegisterBindPhoneContract.View rootView) {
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
     * The mobile number is sent as given, with no format check here. Failures are retried up to
     * twice, two seconds apart, before onError runs.
     */
    public void sendCode(String mobile) {
        mRootView.showLoading();
        mModel.sendCode(new GetParamsUtill().add("mobile",mobile).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SendCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SendCodeBean> baseJson) {
                        mRootView.hideLoading();
                        if (baseJson.code==0) {
                            mRootView.toVerificationCode();
                        }else if (300000454==baseJson.code){
                            mRootView.showImgCodeDialog();
                        } else {
                            ToastUtil.showToast(mContext, baseJson.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler reports the failure. Here only the loading state is
                        // cleared and a log line written, so the view stays on the phone step.
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("=====","发送失败");
                    }
                });
    }
}
