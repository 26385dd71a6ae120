/*
 * Reports the user's live status to the server in three ways: a heartbeat repeated every minute
 * while started, a plain status code, and a quit-room report. Every report is skipped when no user
 * is logged in. Each request runs on an io thread, its result is ignored and its errors go to the
 * app's error handler. Starting and stopping the heartbeat work on one instance, while the report
 * methods are static.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.api.Api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 在线状态上报：用户状态（0空闲 1在房间 2连麦）、心跳、退出房间
 */
public class LiveUtils {

    /**
     * Sixty seconds between heartbeats.
     */
    private static final long HEART_INTERVAL = 60 * 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run sends a heartbeat and reposts itself, so once started it repeats until stopHeart
     * removes it.
     */
    private final Runnable mHeartTask = new Runnable() {
        @Override
        public void run() {
            heartBeat(mContext);
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    public LiveUtils(Context context) {
        // The application context is held rather than the passed one, so an activity given here is
        // not kept alive by the repeating task.
        mContext = context.getApplicationContext();
    }

    public void startHeartBeat() {
        mHandler.removeCallbacks(mHeartTask);
        // The first heartbeat goes out one interval after start, not at once. Removing the task
        // first keeps a repeated start from doubling the chain.
        mHandler.postDelayed(mHeartTask, HEART_INTERVAL);
    }

    public void stopHeart() {
        mHandler.removeCallbacks(mHeartTask);
    }

    public static void heartBeat(Context context) {
        if (LoginUtil.haveUser()) {
            send(context, api(context).heartBeat(new GetParamsUtill().getParams()));
        }
    }

    public static void userStatue(Context context, int status) {
        // A status without a room: room and sku id are sent as empty strings.
        report(context, status, "", "");
    }

    public static void sendQuitRoom(Context context, String roomId, String skuId) {
        // Leaving a room is reported as status 0, together with the room and sku that were left.
        report(context, 0, roomId, skuId);
    }

    private static void report(Context context, int status, String roomId, String skuId) {
        if (LoginUtil.haveUser()) {
            send(context, api(context).userStatus(new GetParamsUtill()
                    .add("status", String.valueOf(status))
                    .add("roomId", roomId)
                    .add("skuId", skuId)
                    .getParams()));
        }
    }

    private static Api api(Context context) {
        return ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(Api.class);
    }

    private static void send(Context context, Observable<BaseDataBean> call) {
        // The call is made on an io thread and delivered on the main thread. onNext is empty, so
        // success is ignored, and failures go to the app's rx error handler.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                    }
                });
    }
}
