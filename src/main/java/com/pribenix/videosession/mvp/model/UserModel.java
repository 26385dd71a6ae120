/*
 * Wraps user-related server calls (blocking, friend requests, kicking from a room, profile lookup,
 * muting) behind callback methods. Each method gets the Api Retrofit service from the app
 * component and builds form parameters with GetParamsUtill. It runs the request on the io
 * scheduler and delivers results on the main thread. Results reach the caller through
 * UserCallBack, and failures go to the app's RxErrorHandler via ErrorHandleSubscriber. getUserInfo
 * and disableSpeak also show a loading dialog through the shared loadingDialog field, so
 * showLoading must run before hideLoading.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Dialog;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.listener.UserCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserModel {

    /**
     * Holds only the most recently created dialog; each showLoading call replaces it, and
     * hideLoading closes whichever one is held.
     */
    private Dialog loadingDialog;

    /**
     * Creates a new dialog on the current top activity on each call, with the loading_wait_tip
     * string as its text, and shows it at once.
     */
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(ActivityUtils.getTopActivity(), AppGlobal.mApp.getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * Assumes showLoading has already assigned loadingDialog; it closes the dialog only while it
     * is still showing, so a second call does nothing.
     */
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    /**
     * 拉黑
     *
     * @param friendId 好友Id
     */
    public void pullBlack(String friendId, int status, UserCallBack usercallBack) {
        // Sends friendId and status as strings; RetryWithDelay(2, 2) retries a failed request
        // before onError sees the error.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
            .repositoryManager()
            .obtainRetrofitService(Api.class)
            .pullFriendBlack(new GetParamsUtill()
                .add("friendId", friendId)
                .add( "status",String.valueOf(status))
                .getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(2, 2))
            .doFinally(() -> {

            })
            .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                @Override
                public void onNext(BaseDataBean baseQoocc) {
                    // Without a callback the response is ignored entirely, including the error
                    // toast. Here success means code == 0 and the callback gets null; any other
                    // code shows msg as a toast.
                    if (null != usercallBack && baseQoocc != null) {
                        if (baseQoocc.code == 0) {
                            usercallBack.call(null);
                        } else {
                            ToastUtil.showToast(AppGlobal.mApp, baseQoocc.msg);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Hands the failure to the RxErrorHandler given to the subscriber; the
                    // callback is not called.
                    super.onError(t);
                }
            });
    }

    /**
     * 发起好友申请
     *
     * @param friendId 好友ID
     * @param content  申请内容
     */
    public void friendApply(String friendId, String content, UserCallBack usercallBack) {
        // Sends friendId and the request text under the key friendVerify; the result follows the
        // same io-to-main-thread path as pullBlack.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
            .repositoryManager()
            .obtainRetrofitService(Api.class)
            .friendApply(new GetParamsUtill()
                .add("friendId", friendId)
                .add("friendVerify", content)
                .getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(2, 2))
            .doFinally(() -> {

            })
            .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                @Override
                public void onNext(BaseDataBean baseQoocc) {
                    // Unlike pullBlack, success is judged by success() and the callback receives
                    // the response data; a failure toast appears only when msg is non-null.
                    if (null != usercallBack && baseQoocc != null) {
                        if (baseQoocc.success()) {
                            usercallBack.call(baseQoocc.data);
                        } else {
                            if (baseQoocc.msg != null) {
                                ToastUtil.showToast(AppGlobal.mApp, baseQoocc.msg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            });
    }

    /**
     * 踢人
     *
     * @param roomId   房间ID
     * @param targetId 踢用户ID
     */
    public void roomKick(String roomId, String targetId, UserCallBack usercallBack) {
        // Same flow as friendApply, with roomId and targetId as parameters: data goes to the
        // callback on success, and a non-null msg is toasted otherwise.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
            .repositoryManager()
            .obtainRetrofitService(Api.class)
            .roomKick(new GetParamsUtill()
                .add("roomId", roomId)
                .add("targetId", targetId)
                .getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(2, 2))
            .doFinally(() -> {

            })
            .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                @Override
                public void onNext(BaseDataBean baseQoocc) {
                    if (null != usercallBack && baseQoocc != null) {
                        if (baseQoocc.success()) {
                            usercallBack.call(baseQoocc.data);
                        } else {
                            if (baseQoocc.msg != null) {
                                ToastUtil.showToast(AppGlobal.mApp, baseQoocc.msg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }
            });
    }

    /**
     * 查看个人详情
     */
    public void getUserInfo(String friendId, String roomId, boolean isShowDialog, UserCallBack usercallBack) {
        // The dialog is shown before the endpoint is chosen and hidden in both onNext and onError
        // of either branch, so it closes after a response or an error in either case.
        if (isShowDialog) {
            showLoading();
        }
        // A non-empty roomId selects getUserInfoSession with friendId and roomId; a null or empty
        // roomId falls back to getUserInfo with friendId alone.
        if (!TextUtils.isEmpty(roomId)) {
            ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getUserInfoSession(
                    new GetParamsUtill()
                        .add("friendId", friendId)
                        .add("roomId", roomId)
                        .getParams()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SessionUserBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<SessionUserBean> baseQoocc) {
                        // In the room branch a failed response is silent: the callback is skipped
                        // and no toast is shown.
                        if (null != usercallBack && baseQoocc != null) {
                            if (baseQoocc.success()) {
                                usercallBack.call(baseQoocc.data);
                            }
                        }
                        // Hidden after the callback, so the callback runs while the dialog is
                        // still up.
                        if (isShowDialog) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is reported through RxErrorHandler before the dialog closes;
                        // the callback is not called.
                        super.onError(t);
                        if (isShowDialog) {
                            hideLoading();
                        }
                    }
                });
        } else {
            // The request parameters carry only friendId, so this lookup has no room context.
            ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .getUserInfo(new GetParamsUtill()
                    .add("friendId", friendId)
                    .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SessionUserBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<SessionUserBean> baseQoocc) {
                        // Outside a room a failed response shows msg as a toast instead.
                        if (null != usercallBack && baseQoocc != null) {
                            if (baseQoocc.success()) {
                                usercallBack.call(baseQoocc.data);
                            } else {
                                ToastUtil.showToast(AppGlobal.mApp, baseQoocc.msg);
                            }
                        }
                        if (isShowDialog) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isShowDialog) {
                            hideLoading();
                        }
                    }
                });
        }
    }

    /**
     * 禁言
     *
     * @param status 设置状态
     */
    public void disableSpeak(String roomId, String userIds, String status, UserCallBack usercallBack) {
        // Always shows the dialog, unlike getUserInfo, and hides it after any response or error.
        showLoading();
        // userIds is sent as one string value, and status is passed through as given.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
            .repositoryManager()
            .obtainRetrofitService(Api.class)
            .forbiddenUser(new GetParamsUtill()
                .add("roomId", roomId)
                .add("userIds", userIds)
                .add("status", status)
                .getParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(2, 2))
            .doFinally(() -> {

            })
            .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                @Override
                public void onNext(BaseDataBean baseQoocc) {
                    // The callback receives null when a response and a callback exist and the
                    // response succeeds. Otherwise the toast is shown when a message exists.
                    if (null != usercallBack && baseQoocc != null && baseQoocc.success()) {
                        // Passes null, so callers get no response data from a successful mute
                        // call.
                        usercallBack.call(null);
                    } else {
                        if (baseQoocc != null && baseQoocc.msg != null) {
                            ToastUtil.showToast(AppGlobal.mApp, baseQoocc.msg);
                        }
                    }
                    // Runs after both the callback and the toast branch, so the dialog closes
                    // whatever the response.
                    hideLoading();
                }

                @Override
                public void onError(Throwable t) {
                    // Error handling goes to the RxErrorHandler first, then the dialog is closed.
                    super.onError(t);
                    hideLoading();
                }
            });
    }
}
