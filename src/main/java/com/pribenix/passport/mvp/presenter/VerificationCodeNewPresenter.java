/*
 * Presenter for the SMS code screen: it sends a code to a phone number, checks a code, logs in
 * with one, and binds a phone number to a third-party login. Each request follows the same
 * pattern. It shows loading, builds a parameter map with GetParamsUtill, calls the model, and then
 * hides loading in both onNext and onError before acting on the server's result code. A successful
 * bind ends in registerOrLogin, which saves the user, posts a finish event and closes every
 * login-flow activity. onDestroy clears the injected collaborators, so requests only work while
 * the presenter is alive.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.bean.VerificationCodeBean;
import com.pribenix.passport.mvp.contract.VerificationCodeNewContract;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.mvp.ui.activity.RegisterBindPhoneActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeNewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class VerificationCodeNewPresenter extends BasePresenter<VerificationCodeNewContract.Model, VerificationCodeNewContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber below, so it must still be set when a request starts;
     * onDestroy sets it to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    /**
     * Used by finishAllLoginActivity to close activities by class.
     */
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public VerificationCodeNewPresenter(VerificationCodeNewContract.Model model, VerificationCodeNewContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The base class tears down first, then the injected references are dropped; after this,
     * starting a request or closing activities would find these fields null.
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
     * Asks the server to send an SMS code to the given phone; the outcome is routed to the view by
     * result code.
     */
    public void sendCodeNew(String phone) {
        this.mRootView.showLoading();
        // The call runs on the io scheduler, and results come back on the main thread where the
        // view is touched. Binding to the view's lifecycle ends the subscription when the view
        // goes away. RetryWithDelay(2, 2) resubscribes up to two more times, two seconds apart,
        // before onError runs. Every request in this class uses this same chain.
        this.mModel.sendCode(new GetParamsUtill().add("mobile", phone).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SendCodeBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<SendCodeBean> sendCodeBean) {
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        // Loading is hidden first in every case. A code of 0 passes the whole
                        // response to the view, one specific server code opens the image-code
                        // dialog, and any other code shows the server's own message.
                        if (sendCodeBean.code==0){
                            VerificationCodeNewPresenter.this.mRootView.toVerificationCodeNew(sendCodeBean);
                        }else if(300000454==sendCodeBean.code){
                            VerificationCodeNewPresenter.this.mRootView.showImgCodeDialog();
                        }else {
                            ToastUtil.showToast(VerificationCodeNewPresenter.this.mContext,sendCodeBean.msg);
                        }
                    }

                    // Reached only after the retries are used up; the error handler sees the
                    // throwable first, then the user gets a generic network-error toast.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                        ToastUtil.showToast(mContext,mContext.getString(R.string.login_network_error));
                    }
                });
    }



    /**
     * 验证码登陆
     */
    public void verificationCodeLogin(final String phone, String code) {
        this.mRootView.showLoading();
        // Logs in with phone and SMS code. On success, user data is saved through saveUserData,
        // the view moves to the password screen, and the payload is also kept as a temporary
        // login.
        this.mModel.login(new GetParamsUtill().add("uMobile", phone).add("uCode", code).add("uLgtype", "2").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> data) {
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        // failNum defaults to 0 when the response carries no payload; it is only
                        // handed on to checkMsgCodeIsRight.
                        int failNum = 0;
                        if (data != null&&data.data!=null) {
                            failNum = data.data.failNum;
                        }
                        // Only a result code of 0 gets past this check; any other code has already
                        // shown its toast or cleared the input inside checkMsgCodeIsRight.
                        if (checkMsgCodeIsRight(data.code, failNum, phone,data.msg)) {
                            saveUserData(data.data);
                            mRootView.toBackPwdActivity();
                            if (data.data!=null){
                                LoginUtil.saveTemporaryLogin(data.data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        ToastUtil.showToast(mContext,mContext.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * 验证验证码是否有效
     */
    public void verificationCode(final String mobile, String code) {
        // Unlike verificationCodeLogin, this only checks the code and saves no user data. The
        // success path still leads to the same password screen.
        this.mRootView.showLoading();
        this.mModel.verificationCode(new GetParamsUtill().add("code", code).add("mobile", mobile).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VerificationCodeBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<VerificationCodeBean> sendCodeBean) {
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        int failNum = 0;
                        if (sendCodeBean.data != null) {
                            failNum = sendCodeBean.data.failNum;
                        }
                        if (checkMsgCodeIsRight(sendCodeBean.code, failNum, mobile,sendCodeBean.msg)) {
                            mRootView.toBackPwdActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                        ToastUtil.showToast(mContext,mContext.getString(R.string.login_network_error));

                    }
                });
    }

    /**
     * The result code alone decides the outcome. For example, code 0 returns true. Code 300000408
     * clears the code the user entered, shows the img_code_error string and returns false. Any
     * other code, such as 5, toasts the server's msg and returns false.
     */
    private boolean checkMsgCodeIsRight(int code, int failNum, String phone,String msg) {
        if (code == 300000408) {
            mRootView.clearMsgCode();
            ToastUtil.showToast(mContext,R.string.img_code_error);
            return false;
        }else if(code==0){
            return true;
        }else{
            ToastUtil.showToast(mContext,msg);
            return false;
        }
    }


    /**
     * 第三方登录绑定手机号
     */
    public void bindPhone(final String phone,String code,String uIdentity,String uNickname,String uImage,String typeThird,String uWbId) {
        // Binds the phone to a third-party account using the same model login call as code login,
        // but with different uLgtype and extra identity fields.
        mRootView.showLoading();
        // Null nickname, image or uWbId are sent as empty strings so every key is present in the
        // map. typeThird is turned into a string by concatenation.
        mModel.login(new GetParamsUtill().add("uCode", code).add("uMobile", phone).add("uIdentity", uIdentity)
                .add("uNickname", uNickname == null ? "" : uNickname).add("uImage", uImage == null ? "" : uImage)
                .add("uLgtype", "6").add("uType", "" + typeThird).add("uWbId", uWbId == null ? "" : uWbId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))

                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<LoginDataBean> dataBean) {
                        mRootView.hideLoading();
                        // Result code 300000408 is handled as in checkMsgCodeIsRight: the entered
                        // code is cleared and the img_code_error toast is shown.
                        if (dataBean.code == 300000408) {
                            mRootView.clearMsgCode();
                            ToastUtil.showToast(mContext,R.string.img_code_error);
                        } else if (dataBean.code == 0) {
                            // With code 0 but a missing payload or empty uMobile, nothing happens
                            // beyond hiding the loading indicator.
                            if (dataBean.data!=null&&!TextUtils.isEmpty(dataBean.data.uMobile)) {
                                registerOrLogin(dataBean.data);
                            }
                        } else  if (dataBean.code==300000453||dataBean.code==300000223){
                            mRootView.showPhoneIsUseDialog(dataBean);
                        }else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        VerificationCodeNewPresenter.this.mRootView.hideLoading();
                        ToastUtil.showToast(mContext,mContext.getString(R.string.login_network_error));
                    }
                });
    }


    /**
     * Delegates to LoginUtil with the presenter's context; used by both the code-login and bind
     * paths.
     */
    private void saveUserData(LoginDataBean data) {
        LoginUtil.whenLoginSuccess(mContext,data);
    }

    /**
     * Does nothing unless the payload has a non-empty uId. Otherwise it saves the user first,
     * opens the main screen only when Nav.loginFromWhere is 1, posts the finish event, and then
     * closes the login activities. Saving comes before any screen change.
     */
    public void registerOrLogin(LoginDataBean data) {
        if (data != null && !TextUtils.isEmpty(data.uId)) {
            saveUserData(data);
            if (Nav.loginFromWhere == 1) {
                mRootView.toMainActivity();
            }
            // Broadcasts FINISH_PHONELOGIN with empty extras on the default EventBus, so any
            // registered subscriber can react.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_PHONELOGIN, "", ""));
            finishAllLoginActivity();
        }
    }

    /**
     * Closes five activity classes through AppManager, including VerificationCodeNewActivity and
     * BackPwdActivity, so the user does not return into the login flow.
     */
    private void finishAllLoginActivity() {
        mAppManager.killActivity(LoginActivity.class);
        mAppManager.killActivity(BackPwdActivity.class);
        mAppManager.killActivity(VerificationCodeActivity.class);
        mAppManager.killActivity(VerificationCodeNewActivity.class);
        mAppManager.killActivity(RegisterBindPhoneActivity.class);
    }
}
