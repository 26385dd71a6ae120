/*
 * Runs the login screen's network calls: each method builds a parameter map with GetParamsUtill,
 * calls the injected model and sends the reply to the view. Every request runs on the io
 * scheduler, delivers on the main thread, is bound to the view's lifecycle and is retried up to
 * two times, two seconds apart, before the error handler sees it. The same pattern serves the
 * version check, SMS code requests, code login, password login and third-party login. Successful
 * logins pass the LoginDataBean to the view and report an analytics event. Two fields carry state
 * between calls: failNum counts password failures, and mSid, set by trasnSid, is copied into
 * third-party login results, so trasnSid has to be called before that reply arrives.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.utils.VersionUtil;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.mvp.contract.LoginContract;
import com.pribenix.passport.utils.CountDownUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
	@Inject
	RxErrorHandler mErrorHandler;
	@Inject
	AppManager mAppManager;
	@Inject
	ImageLoader mImageLoader;
	@Inject
	Application mApplication;

	/**
	 * Starts at 1 and grows by one for each -1 reply in loginPwd for the life of the presenter; a
	 * successful login does not reset it.
	 */
	private int failNum = 1;

	/**
	 * Null until trasnSid is called; only the third-party login reads it.
	 */
	private String mSid;


	@Inject
	public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
		super(model, rootView);
	}



	/**
	 * Drops the injected references after the base teardown so nothing activity-scoped stays
	 * reachable from this presenter.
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
	 * Sends platform, installed version code, package name and channel. VersionUtil.check is set
	 * for any reply with code 0 and data. The dialog opens only when the server's latestVersion is
	 * higher than the installed one: installed 12 and latest 13 shows it, while 13 and 13 does
	 * not.
	 */
	public void checkVersion() {
		GetParamsUtill params = new GetParamsUtill()
				.add("platform", "1")
				.add("version", String.valueOf(BaseSystemUtils.getVersionCode(mContext)))
				.add("",  BaseSystemUtils.getPackageName())
				.add("channel", BaseSystemUtils.getChannel()+"");
		mModel.checkVersion(params.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<VersionBean>>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean<VersionBean>bean) {
						if(bean.code==0 && bean.data!=null){
							VersionUtil.check=true;
							if(BaseSystemUtils.getVersionCode(mContext) < bean.data.latestVersion){
								mRootView.showVersionDialog(bean.data);
							}
						}

					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						LogUtils.d("=====","发送失败");
					}
				});
	}

	/**
	 * Reply routing: code 0 passes the bean to toVerificationCode, 300000454 opens the image-code
	 * dialog, and any other code toasts the server message. After the retries run out, the loading
	 * state is cleared and a generic network-error toast is shown.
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
					@Override
					public void onNext(BaseDataBean<SendCodeBean> sendCodeBean) {
						mRootView.hideLoading();
						if (sendCodeBean.code == 0) {
							mRootView.toVerificationCode(sendCodeBean);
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
						LogUtils.d("=====","发送失败");
						ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
					}
				});
	}

	/**
	 * Same request and branches as sendCode; the only difference is that success calls
	 * toVerificationCodeNew.
	 */
	public void sendCodeNew(String phone) {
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
					@Override
					public void onNext(BaseDataBean<SendCodeBean> sendCodeBean) {
						mRootView.hideLoading();
						if (sendCodeBean.code == 0) {
							mRootView.toVerificationCodeNew(sendCodeBean);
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
						LogUtils.d("=====","发送失败");
						ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
					}
				});
	}


	/**
	 * Only the third-party login reads the stored value; the SMS login takes its sid as an
	 * argument.
	 */
	public void trasnSid(String sid) {
		mSid = sid;
	}


	/**
	 * SMS-code login with uLgtype "2". The sid argument is written into the returned data before
	 * checkMsgCodeIsRight decides whether to go on, so the view receives it already set.
	 */
	public void login(final String phone, String code, String sid) {
		mRootView.showLoading();
		Map<String, String> map = new GetParamsUtill()
				.add("uMobile", phone)
				.add("uLgtype", "2")
				.add("uCode", code)
				.getParams();
		mModel.login(map)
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
							data.data.sid = sid;
						}

						if (!checkMsgCodeIsRight(data.code, failNum, phone, data.msg)) {
							return;
						}
						if (data != null && data.data != null) {
							mRootView.registerOrLogin(data.data);
							// CountDownUtil is a shared singleton whose timer may still be running
							// from the code request, so it is stopped once login succeeds.
							if (CountDownUtil.instance().countDownTimer != null) {
								CountDownUtil.instance().countDownTimer.cancel();
							}
							pribenixAgentPoint(data.data,"2");
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.hideLoading();
						ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
					}
				});
	}

	/**
	 * Password login with uLgtype "1". Only the MD5Util hash of the password is sent under
	 * uPassword, never the plain text.
	 */
	public void loginPwd(String phone, String pwd) {
		mRootView.showLoading();
		Map<String, String> map = new GetParamsUtill()
				.add("uMobile", phone)
				.add("uLgtype", "1")
				.add("uPassword", MD5Util.getMD5Str(pwd))
				.getParams();
		mModel.login(map)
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
								mRootView.showMistake();
								// Escalation follows the field counter: the first -1 gives a
								// toast, the second through sixth open the back-password dialog,
								// and the seventh and later open the too-many-attempts dialog.
								if (failNum == 1) {
									ToastUtil.showToast(mContext, R.string.pwd_error_toast);
								} else if (failNum < 7) {
									mRootView.showBackPwdDialog();
								} else if (failNum >= 7) {
									mRootView.showTooMuchDialog();
								}
								failNum++;
							} else if (data.code == 0) {
								if (data.data != null) {
									mRootView.registerOrLogin(data.data);
									pribenixAgentPoint(data.data,"1");
								}
							} else if (data.code == 300000203) {
								mRootView.showTooMuchDialog();
							} else {
								ToastUtil.showToast(mContext, data.msg);
							}
						}
					}

					@Override
					public void onError(Throwable t) {
						mRootView.hideLoading();
						ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
					}
				});
	}


	/**
	 * Returns true only for response code 0. Code 300000408 clears the entered code and shows the
	 * img_code_error toast. Any other code toasts the server message.
	 */
	private boolean checkMsgCodeIsRight(int responseCode, int failNum, String phone, String msg) {
		if (responseCode == 300000408) {
			mRootView.clearMsgCode();
			ToastUtil.showToast(mContext, R.string.img_code_error);
			return false;
		} else if (responseCode == 0) {
			return true;
		} else {
			ToastUtil.showToast(mContext, msg);
			return false;
		}
	}

	/**
	 * Nickname, image URL and uid are added only when non-empty. uLgtype and uIdentity are always
	 * sent. Code 0 stamps mSid into the data, reports analytics with type, and hands the data to
	 * the view. Codes 300000201 and 300000202 go to gotoBindPhone. Every non-zero reply, and every
	 * error, is also reported through authSuccessUploadThirdPointData. Errors report an empty code
	 * and the exception message.
	 */
	public void login(final String type, final String key, String name, String headUrl, String uid, String thirdType) {
		mRootView.showLoading();
		GetParamsUtill paramsUtill = new GetParamsUtill();
		if (!TextUtils.isEmpty(name)) {
			paramsUtill.add("uNickname", name);
		}
		if (!TextUtils.isEmpty(headUrl)) {
			paramsUtill.add("uImage", headUrl);
		}
		if (!TextUtils.isEmpty(uid)) {
			paramsUtill.add("uWbId", uid);
		}
		Map<String, String> map = paramsUtill.add("uLgtype", type)
				.add("uIdentity", key)
				.getParams();
		mModel.login(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<LoginDataBean>>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean<LoginDataBean> data) {
						mRootView.hideLoading();
						if (data == null) {
							return;
						}
						if(data.code == 0){
							if (data !=null && data.data != null) {
								data.data.sid=mSid;
							}
							pribenixAgentPoint(data.data,type);
							mRootView.registerOrLogin(data.data);
						}else if(300000201 == data.code){
							gotoBindPhone(data);
							mRootView.authSuccessUploadThirdPointData("apm.auth_login","/user/login",thirdType,key,data.code+"",data.msg);
						}else if(300000202 == data.code){
							gotoBindPhone(data);
							mRootView.authSuccessUploadThirdPointData("apm.auth_login","/user/login",thirdType,key,data.code+"",data.msg);
						}else{
							ToastUtil.showToast(mContext, data.msg);

							mRootView.authSuccessUploadThirdPointData("apm.auth_login","/user/login",thirdType,key,data.code+"",data.msg);
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						mRootView.hideLoading();
						ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
						mRootView.authSuccessUploadThirdPointData("apm.auth_login","/user/login",thirdType,key,"",t.getMessage());
					}
				});
	}

	/**
	 * Reports the login event to the analytics agent.
	 */
	private void pribenixAgentPoint(LoginDataBean bean, String uLgtype) {
		// Sends phone, user id and login type under the event name "app_login", after wrapping the
		// map with ArmsUtils.warpMap.
		HashMap map = new HashMap();
		map.put("phone", bean.uMobile);
		map.put("user_id", bean.uId);
		map.put("login_type", uLgtype);
		PribenixAgent.montiorSensors().track("app_login", ArmsUtils.warpMap(map));
	}

	/**
	 * Stores the whole bean under "user_bind", the uid under "uid_bind" and the token under
	 * LoginUtil.TOKEN, then opens the bind-phone screen. An IOException from the object save is
	 * swallowed, so the uid and token are still written.
	 */
	private void gotoBindPhone(BaseDataBean<LoginDataBean> data) {
		try {
			BaseSharePreferenceUtill.saveObjectToLocal(mContext, data.data, "user_bind");
		} catch (IOException e) {
		}
		LogUtils.i("存放的临时UID:" + data.data.uId);
		BaseSharePreferenceUtill.saveStringData(mContext, "uid_bind", data.data.uId);
		BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.TOKEN, data.data.uToken);

		mRootView.toRegisterBindPhone();
	}
}
