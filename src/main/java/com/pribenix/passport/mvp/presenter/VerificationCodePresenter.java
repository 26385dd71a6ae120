/*
 * Drives the SMS-code screen: it requests a code, then submits phone and code to log in, register,
 * verify or bind a third-party account, and steers the view by the server's result code. Each
 * request follows one pattern: show loading, build parameters with GetParamsUtill, run the model
 * call, hide loading when a response or an error arrives, then branch on the code.
 * checkMsgCodeIsRight turns most result codes into pass or fail with a toast. Successful logins go
 * through registerOrLogin, which saves the user, may open the main screen and closes the login
 * screens. The bind flow stores the account under "user_bind" in preferences and reads it back
 * before logging in.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.bean.VerificationCodeBean;
import com.pribenix.passport.mvp.contract.VerificationCodeContract;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.mvp.ui.activity.LoginPwdActivity;
import com.pribenix.passport.mvp.ui.activity.RegisterBindPhoneActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * One instance lives per activity scope; the model performs the network calls and the view
 * receives loading state, navigation and dialog requests from the callbacks below.
 */
@ActivityScope
public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.Model, VerificationCodeContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Session id handed in through transSid; login() copies it into the returned user payload
     * before saving, so it must be set before a login response arrives or null is stored.
     */
    String sid;

    @Inject
    public VerificationCodePresenter(VerificationCodeContract.Model model, final VerificationCodeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // After BasePresenter's own teardown the injected collaborators are released so the
        // presenter keeps no references to them once the screen is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The response code picks the outcome: 0 tells the view the code was sent, 300000454 asks the
     * view for an image-code dialog, 300000415 shows the server message and tells the view sending
     * is blocked, and any other code only shows the server message.
     */
    public void sendCode(String mobile) {
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("mobile", mobile);
        // Network work runs on the IO scheduler and results arrive on the main thread; the chain
        // is bound to the view's lifecycle, and RetryWithDelay resubscribes up to twice, two
        // seconds apart, before an error reaches onError. The other requests below use the same
        // chain.
        mModel.sendCode(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SendCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SendCodeBean> sendCodeBean) {
                        // Loading is hidden first on every response, whatever its code, so the
                        // indicator never stays up after a reply.
                        mRootView.hideLoading();
                        if (sendCodeBean.code == 0) {
                            mRootView.sendCodeMsgSuccess();
                        } else if (300000454 == sendCodeBean.code) {
                            mRootView.showImgCodeDialog();
                        } else if (300000415 == sendCodeBean.code) {
                            ToastUtil.showToast(mContext, sendCodeBean.msg);
                            mRootView.canNotSendCode();
                        } else if (300000452 == sendCodeBean.code) {
                            ToastUtil.showToast(mContext, sendCodeBean.msg);
                        } else {
                            ToastUtil.showToast(mContext, sendCodeBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ErrorHandleSubscriber's default handling passes the failure to the
                        // injected RxErrorHandler; the indicator is hidden afterwards so a failed
                        // request also clears it.
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    public void transSid(String sid) {
        // Only kept for later: the id is not sent with any request, just written into the payload
        // when a login response is handled.
        this.sid = sid;
    }

    public void login(final String phone, String msgCode) {
        // Phone-and-code login with login type "2". It succeeds only when checkMsgCodeIsRight sees
        // code 0 and a payload is present; the payload is then saved through registerOrLogin,
        // which also closes the login screens.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("uMobile", phone)
                .add("uCode", msgCode)
                .add("uLgtype", "2");
        mModel.login(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> data) {
                        mRootView.hideLoading();
                        int failNum = 0;
                        if (data != null && data.data != null) {
                            failNum = data.data.failNum;
                            // Writing the stored sid into the payload here means it is saved along
                            // with the user data in registerOrLogin.
                            data.data.sid = sid;
                        }
                        boolean isCheckRight = checkMsgCodeIsRight(data.code, failNum, phone, data.msg);
                        if (isCheckRight && data.data != null) {
                            registerOrLogin(data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }


    public void register(final String phone, String msgCode) {
        // Sends the same request as login(), with the same endpoint and the same "uMobile",
        // "uCode" and "uLgtype" = "2" fields. On success it also shows the register_success toast
        // and fires the registration analytics event with the new user id before saving; unlike
        // login() it does not attach sid.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("uMobile", phone)
                .add("uCode", msgCode)
                .add("uLgtype", "2");
        mModel.login(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> data) {
                        mRootView.hideLoading();
                        int failNum = 0;
                        if (data != null && data.data != null) {
                            failNum = data.data.failNum;
                        }
                        boolean isCheckRight = checkMsgCodeIsRight(data.code, failNum, phone, data.msg);
                        if (isCheckRight && data.data != null) {
                            ToastUtil.showToast(mContext, R.string.register_success);
                            //umeng注册
                            BaseSystemUtils.umRegisterEvent(data.data.uId);
                            registerOrLogin(data.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    public void verificationCodeLogin(final String phone, String msgCode) {
        // Same login request, but on code 0 the view is sent to the back-password screen and the
        // payload, if any, is saved directly. registerOrLogin is not called, so the login screens
        // stay open and there is no jump to the main screen.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("uMobile", phone)
                .add("uCode", msgCode)
                .add("uLgtype", "2");
        mModel.login(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> data) {
                        mRootView.hideLoading();
                        int failNum = 0;
                        if (data != null && data.data != null) {
                            failNum = data.data.failNum;
                        }
                        boolean isCheckRight = checkMsgCodeIsRight(data.code, failNum, phone, data.msg);
                        if (isCheckRight) {
                            // Navigation happens on code 0 even when the payload is null; only the
                            // save depends on it.
                            mRootView.toBackPwdActivity();
                            if (data.data != null) {//保存用户数据
                                saveUserData(data.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }


    public void verificationCode(final String mobile, String code) {
        // Checks a code against the separate verification endpoint, keyed "code" and "mobile"
        // rather than the login field names. On code 0 the view moves to the back-password screen;
        // nothing is saved here.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("code", code)
                .add("mobile", mobile);
        mModel.verificationCode(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VerificationCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VerificationCodeBean> sendCodeBean) {
                        mRootView.hideLoading();
                        int failNum = sendCodeBean.data != null ? sendCodeBean.data.failNum : 0;
                        boolean isCheckRight = checkMsgCodeIsRight(sendCodeBean.code, failNum, mobile, sendCodeBean.msg);
                        if (isCheckRight) {
                            mRootView.toBackPwdActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                    }
                });

    }

    /**
     * 绑定手机
     *
     * @param mobile
     * @param msgCode
     * @param uIdentity
     */
    public void bindPhone(final String mobile, String msgCode, String uIdentity, String uNickname,
                          String uImage, String uType, String uWbId) {
        // Binds a phone to a third-party account through the login endpoint with login type "6". A
        // null nickname, image or uWbId is sent as an empty string, so each of those keys is
        // always present.
        this.mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("uCode", msgCode)
                .add("uMobile", mobile)
                .add("uIdentity", uIdentity)
                .add("uNickname", uNickname == null ? "" : uNickname)
                .add("uImage", uImage == null ? "" : uImage)
                .add("uLgtype", "6")
                .add("uType", uType + "")
                .add("uWbId", uWbId == null ? "" : uWbId);
        mModel.login(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> dataBean) {
                        mRootView.hideLoading();
                        // Result codes are checked here directly rather than through
                        // checkMsgCodeIsRight because of the extra 300000453 branch; the 300000408
                        // and fallback branches behave as the helper's do.
                        if (dataBean.code == 300000408) {//验证码错误
                            mRootView.clearMsgCode();
                            ToastUtil.showToast(mContext, R.string.img_code_error);
                        } else if (dataBean.code == 0) {//验证码验证正确
                            // With no payload the server message is shown and nothing is read.
                            // With no mobile the payload is written under "user_bind" first and
                            // login only goes ahead if that write succeeds.
                            if(dataBean.data==null){
                                ToastUtil.showToast(mContext, dataBean.msg);
                            }else if(TextUtils.isEmpty(dataBean.data.uMobile)){
                                try {
                                    BaseSharePreferenceUtill.saveObjectToLocal(mContext, dataBean.data, "user_bind");
                                    registerOrLoginForBindPhone("");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{//已有手机号，绑定成功，跳过绑定
                                // With a mobile already on the account, login goes ahead with that
                                // number even if the write fails; registerOrLoginForBindPhone then
                                // reads whatever object was last stored under "user_bind".
                                try {
                                    BaseSharePreferenceUtill.saveObjectToLocal(mContext, dataBean.data, "user_bind");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                registerOrLoginForBindPhone(dataBean.data.uMobile);
                            }
                        } else if (dataBean.code == 300000453) {//验证码验证正确，但是手机号被使用了
                           // The whole response is handed to the view so its dialog can use the
                           // returned data.
                           mRootView.showPhoneIsUseDialog(dataBean);
                        } else {//其他错误
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    public void registerOrLogin(LoginDataBean data) {
        //保存用户数据
        saveUserData(data);
        // Shared success path: the user is saved via LoginUtil, the view is sent to the main
        // screen only when Nav.loginFromWhere is 1, and in every case the login screens are then
        // closed.
        if (Nav.loginFromWhere == 1) {
            //跳转回调首页
            mRootView.toMainActivity();
        }
        //关闭登录界面
        finishAllLoginActivity();
    }

    //是否绑定成功,注册或者登录接口
    private void registerOrLoginForBindPhone(String mobile) {
        // Reads back the object saved under "user_bind", sets its uMobile to the given value
        // (empty when the account had none), fires the registration analytics event and then runs
        // registerOrLogin. Any failure, including a missing stored object, is caught and logged,
        // so the user stays on this screen with no message.
        try {
            LoginDataBean user_bind = (LoginDataBean) BaseSharePreferenceUtill.getObjectFromLocal(mContext, "user_bind");
            user_bind.uMobile = mobile;
            //umeng注册
            BaseSystemUtils.umRegisterEvent(user_bind.uId);
            Map<String, Object> map = new HashMap<>();//用户参数
            map.put("userid",user_bind.uId);
            registerOrLogin(user_bind);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
    }

    /**
     * 验证验证码是否正确
     *
     * @param code
     * @return
     */
    private boolean checkMsgCodeIsRight(int code, int failNum, String mobile, String msg) {
        // Returns true only for code 0. Code 300000408 also clears the entered code in the view
        // and shows the img_code_error string; any other code shows the server's msg and returns
        // false.
        if (code == 300000408) {//验证码错误
            mRootView.clearMsgCode();
            ToastUtil.showToast(mContext, R.string.img_code_error);
            return false;
        } else if (code == 0) {//验证码验证正确
            return true;
        } else {//其他错误
            ToastUtil.showToast(mContext, msg);
            return false;
        }
    }

    private void saveUserData(LoginDataBean data) {
        // Persisting the logged-in user is left entirely to LoginUtil.whenLoginSuccess, called
        // with the presenter's context.
        LoginUtil.whenLoginSuccess(mContext,data);
    }

    /**
     * 登录成功后，关闭登录相关页面
     */
    private void finishAllLoginActivity() {
        // Closes the five login-flow screens through AppManager, including the verification-code
        // screen this presenter serves.
        mAppManager.killActivity(LoginActivity.class);
        mAppManager.killActivity(BackPwdActivity.class);
        mAppManager.killActivity(VerificationCodeActivity.class);
        mAppManager.killActivity(LoginPwdActivity.class);
        mAppManager.killActivity(RegisterBindPhoneActivity.class);
    }

    /**
     * Callback for showCloseDialog, called only after the user confirms closing.
     */
    public interface DalogLstener {
        void close();
    }
    /**
     * 点击关闭，弹出dialog
     */
    public void showCloseDialog(Activity context, final DalogLstener mDalogLstener) {
        // The dialog is shown in the passed activity, but its texts come from the presenter's
        // context. The left button, labelled with the confirm string, closes this view and then
        // calls the listener if one was given; the right button only dismisses the dialog through
        // DialogUtils.
        AlertDialog dialog = new AlertDialog(context, mContext.getResources().getString(R.string.verification_code_close_hint),
                mContext.getResources().getString(R.string.verification_code_close_alert_ok),
                mContext.getResources().getString(R.string.verification_code_close_alert_cancel), false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                mRootView.killMyself();
                if (mDalogLstener != null) {
                    mDalogLstener.close();
                }
            }

            @Override
            public void onRightClick() {
                DialogUtils.dismissDialog();
            }
        });
        DialogUtils.showDialog(context, dialog);
    }
}
