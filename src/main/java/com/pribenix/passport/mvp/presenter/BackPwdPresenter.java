/*
 * Runs the password-recovery request for its view: backPwd hashes the entered password, sends it
 * through the model on an IO thread, and reports back on the main thread. A successful response
 * goes to the view, and any other response shows the server's message. The loading indicator is
 * shown before the request and hidden on both the success and error paths. saveUserData and
 * finishAllLoginActivity stand apart from the request: one stores login data through LoginUtil,
 * and the other closes the login-flow activities through the injected AppManager.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.mvp.contract.BackPwdContract;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.mvp.ui.activity.LoginPwdActivity;
import com.pribenix.passport.mvp.ui.activity.RegisterBindPhoneActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeNewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 找回密码
 */

@ActivityScope
public class BackPwdPresenter extends BasePresenter<BackPwdContract.Model, BackPwdContract.View> {
    /**
     * Handed to every ErrorHandleSubscriber below, so stream failures reach this shared handler
     * through super.onError.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public BackPwdPresenter(BackPwdContract.Model model, BackPwdContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped after the base teardown, so the presenter holds none
        // of them once its screen is destroyed; a later call to finishAllLoginActivity would meet
        // a null AppManager.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * @param pwd void
     * @Title: backPwd
     * @Description: 找回密码
     */
    public void backPwd(String pwd) {
        // This chain has no doFinally, so the subscriber hides the indicator itself in both onNext
        // and onError.
        mRootView.showLoading();
        // Only the MD5 digest of the password goes into the params, under uPassword. A failed
        // request is retried through RetryWithDelay(2, 2) before onError is reached, and the
        // lifecycle binding ends the stream when the view goes away.
        mModel.backPwd(new GetParamsUtill()
                .add("uPassword", MD5Util.getMD5Str(pwd))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> value) {
                        mRootView.hideLoading();
                        // A zero code means success, and the whole response, not just its data, is
                        // handed to the view; any other code only shows the server's msg.
                        if (value.code == 0) {
                            //如果成功
                            mRootView.whenBackPwd(value);
                        } else {
                            ToastUtil.showToast(mContext, value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler sees the throwable first; then loading is hidden and
                        // a generic network-error string from resources is shown.
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * @param model void
     * @Title: saveUserData
     * @Description: 保存用户
     */
    public void saveUserData(LoginDataBean model) {
        // Delegates straight to LoginUtil.whenLoginSuccess with the presenter's context; model is
        // not checked for null here.
        LoginUtil.whenLoginSuccess(mContext, model);
    }

    /**
     * @Title: finishAllLoginActivity
     * @Description: 关闭登录页面
     */
    public void finishAllLoginActivity() {
        // Each of the six login-flow activity classes is closed by class through AppManager, one
        // call per class.
        mAppManager.killActivity(LoginActivity.class);
        mAppManager.killActivity(BackPwdActivity.class);
        mAppManager.killActivity(VerificationCodeActivity.class);
        mAppManager.killActivity(VerificationCodeNewActivity.class);
        mAppManager.killActivity(LoginPwdActivity.class);
        mAppManager.killActivity(RegisterBindPhoneActivity.class);
    }
}
