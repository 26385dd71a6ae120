/*
 * Sends room requests through the app's Retrofit Api service: exit, exit from screen sharing, a
 * status report, and a change of place. Every request is made on an io thread, observed on the
 * main thread, and resubscribed after errors up to two times. Errors go to the global
 * rxErrorHandler through super.onError. Both exit calls leave the IM chat room in doFinally, so
 * that happens whether the request succeeds or fails. Only roomExit reports back, through the
 * single shared SceneApiListener field. roomExit and reportStatus do nothing when no user is
 * logged in.
 */
package com.pribenix.videosession.utils;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.im.ScImClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SceneApiUtil {

    /**
     * The instance is created eagerly when the class loads, so every caller shares mApiListener
     * and mIndex.
     */
    private static final SceneApiUtil INSTANCE = new SceneApiUtil();

    public static SceneApiUtil getInstance() {
        return INSTANCE;
    }

    /**
     * isError is true only when the server answers with a non-zero code. Both success and a
     * transport failure deliver false.
     */
    public interface SceneApiListener {
        void roomExit(boolean isError);
    }

    /**
     * These are the int forms of the connectStatus values that reportStatus documents.
     * reportStatus takes that argument as a string.
     */
    public static final int CONNECT_INIT = 0;
    public static final int CONNECT_SUCCESS = 1;
    public static final int CONNECT_FAIL = 2;

    /**
     * 结束通话上报状态
     */
    public static final int TYPE_REPORT_STATUS_MICRO = 1;
    /**
     * 进入房间上报状态
     */
    public static final int TYPE_REPORT_STATUS_JOINROOM = 2;
    /**
     * 录屏上报状态
     */
    public static final int TYPE_REPORT_STATUS_RECORD = 3;

    /**
     * There is one listener slot, so setting a new listener replaces the old one for all later
     * roomExit calls.
     */
    private SceneApiListener mApiListener;

    /**
     * Holds -1 until the three-argument roomExit stores the caller's index.
     */
    private int mIndex = -1;

    public void setSceneApiListener(SceneApiListener listener) {
        this.mApiListener = listener;
    }

    /**
     * The index is recorded before the request starts.
     */
    public void roomExit(String roomId, int roomType, int index) {
        this.mIndex = index;
        roomExit(roomId, roomType);
    }

    /**
     * 退出房间
     *
     * @param roomId
     * @param roomType
     */
    public void roomExit(String roomId, int roomType) {
        // With no logged-in user, the method returns before any request, chat-room exit or
        // listener callback.
        if(!LoginUtil.haveUser()){
            return;
        }
        // doFinally runs once the stream ends, which is after success or after the last retry
        // fails. The chat room is therefore quit only after the server call has settled.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .roomExit(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("type", String.valueOf(roomType))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> ScImClient.getInstance().quitChatRoom(roomId,null))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // A non-zero code means the server refused the exit. The listener hears
                        // true, and the server's message is shown if there is one.
                        if (dataBean.code != 0) {
                            if (mApiListener != null) {
                                mApiListener.roomExit(true);
                            }
                            if (!TextUtils.isEmpty(dataBean.msg)) {
                                ToastUtil.showToast(AppGlobal.mApp, dataBean.msg);
                            }
                        } else {
                            if (mApiListener != null) {
                                mApiListener.roomExit(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The global error handler runs first. The listener is then told false,
                        // and a generic network-error toast is shown.
                        super.onError(throwable);
                        if (mApiListener != null) {
                            mApiListener.roomExit(false);
                        }
                        ToastUtil.showToast(AppGlobal.mApp, AppGlobal.mApp.getString(R.string.login_network_error));
                    }
                });
    }

    /**
     * 退出房间,从sharescreendialog回到房间
     */
    public void roomFromScreenExit(String roomId) {
        // Unlike roomExit, this call checks no login state and tells no listener. Its only visible
        // effects are toasts and leaving the chat room.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .roomFromScreenExit(new GetParamsUtill()
                        .add("roomId", roomId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> ScImClient.getInstance().quitChatRoom(roomId,null))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(AppGlobal.mApp, AppGlobal.mApp.getString(R.string.login_network_error));
                    }

                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Success is silent. Only a refused request with a non-empty message
                        // produces a toast.
                        if (dataBean.code != 0) {
                            if (!TextUtils.isEmpty(dataBean.msg)) {
                                ToastUtil.showToast(AppGlobal.mApp, dataBean.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 上报状态
     *
     * @param type          1结束通过上报状态 2进入房间上报状态 3录屏上报
     * @param roomId
     * @param channelId
     * @param status
     * @param errorCode
     * @param connectStatus 0默认（应用不用管） 1连接 2失败
     * @param playType      0默认（应用不用管） 1接收消息 2连麦打开 3连麦关闭
     */
    public void reportStatus(int type, String roomId, String channelId, String status, String errorCode, String connectStatus, String playType) {
        // Guests send no status report.
        if(!LoginUtil.haveUser()){
            return;
        }
        // Every argument is sent as a string field. The response body is ignored, so the report is
        // fire-and-forget apart from retries and global error handling.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .reportStatus(new GetParamsUtill()
                        .add("type", String.valueOf(type))
                        .add("roomId", roomId)
                        .add("channelId", channelId)
                        .add("status", status)
                        .add("errorCode", errorCode)
                        .add("connectStatus", connectStatus)
                        .add("playType", playType)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseDataBean dataBean) {

                    }
                });
    }

    /**
     * 上报用户变换场地信息
     *
     * @param roomId
     */
    public void reportChangePlace(String roomId) {
        // This request has no login check and ignores its response. A failure reaches only the
        // global error handler.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .reportChangePlace(new GetParamsUtill()
                        .add("roomId", roomId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(BaseDataBean dataBean) {

                    }
                });
    }
}
