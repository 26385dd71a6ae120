/*
 * Drives the password-login screen: login sends phone, uLgtype "1" and the MD5 of the password,
 * and sendCode requests an SMS code. Both use the io/main schedulers, lifecycle binding and two
 * delayed retries. Unlike LoginPresenter, this presenter finishes a successful login itself. It
 * saves the user through LoginUtil.whenLoginSuccess, picks the next screen from Nav.loginFromWhere
 * and closes the login-flow activities through AppManager, which onDestroy nulls.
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
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.mvp.contract.LoginPwdContract;
import com.pribenix.passport.mvp.ui.activity.BackPwdActivity;
import com.pribenix.passport.mvp.ui.activity.LoginActivity;
import com.pribenix.passport.mvp.ui.activity.LoginPwdActivity;
import com.pribenix.passport.mvp.ui.activity.RegisterBindPhoneActivity;
import com.pribenix.passport.mvp.ui.activity.VerificationCodeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class LoginPwdPresenter extends BasePresenter<LoginPwdContract.Model, LoginPwdContract.View> {
	@Inject
	RxErrorHandler mErrorHandler;
	@Inject
	AppManager mAppManager;
	@Inject
	ImageLoader mImageLoader;
	@Inject
	Application mApplication;

	/**
	 * Counts -1 replies for the life of the presenter, starting at 1. It is not reset on success.
	 */
	private int failNum = 1;

	@Inject
	public LoginPwdPresenter(LoginPwdContract.Model model, LoginPwdContract.View rootView) {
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
	 * The sid is copied into a successful result only when it is non-empty, so a null or empty
	 * value leaves the server's field as it is.
	 */
	public void login(String phone, String pwd, String sid) {
		mRootView.showLoading();
		GetParamsUtill paramsUtill = new GetParamsUtill()
				.add("uMobile", phone)
				.add("uLgtype", "1")
				.add("uPassword", MD5Util.getMD5Str(pwd));

		mModel.login(paramsUtill.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean<LoginDataBean> data) {
						mRootView.hideLoading();
						if (data != null) {
							if (data.code == -1) {
								LoginDataBean bean = data.data;
								// Trace: first failure gives a toast, failures two to six open the
								// back-password dialog, and seven onward open the too-many dialog.
								if (failNum == 1) {
									ToastUtil.showToast(mContext, R.string.pwd_error_toast);
								} else if (failNum < 7) {
									mRootView.showBackPwdDialog();
								} else if (failNum >= 7) {
									mRootView.showTooMuchDialog();
								}
								failNum++;
							} else if (data.code == 0) {
								if (!TextUtils.isEmpty(sid) && data != null && data.data != null) {
									data.data.sid = sid;
								}
								if (data.data != null) {
									registerOrLogin(data.data);
								}
							} else if (data.code == 300000203) {
								mRootView.showTooMuchDialog();
							} else {
								ToastUtil.showToast(mContext, data.msg);
							}
						}

					}

					// Only the loading state is cleared; no toast is shown for network errors on
					// this screen.
					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.hideLoading();
					}
				});
	}


	/**
	 * 发送手机验证码
	 */
	public void sendCode(String phone) {
		mRootView.showLoading();
		Map<String, String> map = new GetParamsUtill()
				.add("mobile", phone)
				.getParams();
		mModel.sendCode(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<SendCodeBean>>(mErrorHandler) {
					// Success calls toVerificationCode without the bean. Code 300000454 opens the
					// image-code dialog, and other codes toast the server message.
					@Override
					public void onNext(BaseDataBean<SendCodeBean> sendCodeBean) {
						mRootView.hideLoading();
						if (sendCodeBean.code == 0) {
							mRootView.toVerificationCode();
						} else if (300000454 == sendCodeBean.code) {
							mRootView.showImgCodeDialog();
						} else {
							ToastUtil.showToast(mContext, sendCodeBean.msg);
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
	 * User data is saved before any navigation. Value 1 opens the main activity, value 5 posts a
	 * TO_FESTIVAL_IMAGE_CLICK MessageEvent on EventBus, and other values navigate nowhere here. In
	 * every case the login activities are then closed, this screen included.
	 */
	private void registerOrLogin(LoginDataBean pBean) {
		saveUserData(pBean);
		if (Nav.loginFromWhere == 1) {
			mRootView.toMainActivity();
		} else if (Nav.loginFromWhere == 5) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.TO_FESTIVAL_IMAGE_CLICK, "", ""));
		}
		finishAllLoginActivity();
	}

	private void saveUserData(LoginDataBean bean) {
		LoginUtil.whenLoginSuccess(mContext, bean);
	}



	/**
	 * Closes each of the five login-flow activity classes through AppManager.
	 */
	private void finishAllLoginActivity() {
		mAppManager.killActivity(LoginActivity.class);
		mAppManager.killActivity(BackPwdActivity.class);
		mAppManager.killActivity(VerificationCodeActivity.class);
		mAppManager.killActivity(LoginPwdActivity.class);
		mAppManager.killActivity(RegisterBindPhoneActivity.class);
	}
}
