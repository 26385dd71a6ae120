/*
 * Unbound service that, on each start command, asks SceneFloatUtils to show its floating window
 * with this service as the permission callback, then copies room type, room id and ticket number
 * from the intent extras. When the window lacks permission, showPermissionDialog posts an EventBus
 * event for the UI. Destroying the service dismisses the window and releases all GSY video
 * players.
 */
package com.pribenix.videosession.mvp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.utils.SceneFloatUtils;

import org.greenrobot.eventbus.EventBus;

public class SceneFloatService extends Service implements SceneFloatUtils.OnPermissionListener {

    private int roomType;
    private String ticketNo;
    private String roomId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        SceneFloatUtils.getInstance().showPermissionWindow(this, this);
        getIntentExtra(intent);
        initData();
        // The base Service returns START_STICKY, so a restart may deliver a null intent, which
        // getIntentExtra ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Extras absent from a later start keep the values set by an earlier one.
     */
    private void getIntentExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("type")) {
            roomType = intent.getIntExtra("type", 0);
        }
        if (intent.hasExtra("roomId")) {
            roomId = intent.getStringExtra("roomId");
        }
        if (intent.hasExtra("ticketNo")) {
            ticketNo = intent.getStringExtra("ticketNo");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SceneFloatUtils.getInstance().dismissWindow();
        GSYVideoManager.releaseAllVideos();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void showPermissionDialog() {
        // 199: event asking the UI to show the missing-permission dialog
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_FLOAT_PERMISSION, ""));
    }

    private void initData() {

    }
}
