/*
 * Keeps one channel session open while a group of activities use it. The first getInstance call
 * joins the given channel with the current user id and OPUS audio and starts with the microphone
 * off. Activities register with pushActivity, and those that implement AGEventHandler also receive
 * channel events. popActivity unregisters them, and when the stack empties outside the traveling
 * state it leaves the channel and drops the instance.
 */
package com.pribenix.videosession.widget;

import android.app.Activity;

import com.jess.arms.utils.LogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.agora.AGEventHandler;
import com.pribenix.videosession.agora.AgoraManager;

import java.util.Stack;

public class TravelAgoraManager {

    /**
     * The field is volatile so the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile TravelAgoraManager instance;
    private Stack<Activity> activityStack = null;
    private String channel = "";
    private boolean enableMicro = false;


    private TravelAgoraManager(boolean isBroadcAster, String mChannel, String clientRole) {
        channel = mChannel;
        initAgora(isBroadcAster, mChannel, clientRole);
    }

    /**
     * The arguments only matter for the call that creates the instance. Later calls return the
     * existing session unchanged until exitAgora clears it.
     */
    public static TravelAgoraManager getInstance(boolean isBroadcAster, String mChannel, String clientRole) {
        if (instance == null) {
            synchronized (TravelAgoraManager.class) {
                if (instance == null) {
                    instance = new TravelAgoraManager(isBroadcAster, mChannel, clientRole);
                }
            }
        }
        return instance;
    }

    private void initAgora(boolean isBroadcAster, String mChannel, String clientRole) {
        LogUtils.i("TravelAgoraManager", "创建声网 channel = " + mChannel);

        AgoraManager.getInstance().initWorkerThread(clientRole);
        // The user id must be numeric text, otherwise parseInt throws and construction fails.
        AgoraManager.getInstance().getEngineConfig().mUid = Integer.parseInt(LoginUtil.getUserId());
        // 打开OPUS
        AgoraManager.getInstance().setParameters("{\"che.audio.specify.codec\":\"OPUS\"}");
        // The codec parameter is set before joining, so the join uses OPUS.
        AgoraManager.getInstance().joinChannel(mChannel, AgoraManager.getInstance().getEngineConfig().mUid, 1, clientRole);
        // The microphone is turned off after joining, so audio is only sent once
        // enableLocalAudio(true) is called.
        enableLocalAudio(false);
    }

    public AgoraManager getAgoraManager() {
        return AgoraManager.getInstance();
    }

    public void enableLocalAudio(boolean enabled) {
        // The flag mirrors the last value passed here, which isEnableMicro reports.
        enableMicro = enabled;
        AgoraManager.getInstance().enableMicroAudio(enabled);
    }

    public boolean isEnableMicro() {
        return enableMicro;
    }

    /**
     * The stack is created on the first push. Pushing the same activity twice adds it twice.
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        if (activity instanceof AGEventHandler) {
            addEventHandler((AGEventHandler) activity);
        }
    }

    private void addEventHandler(AGEventHandler activity) {
        AgoraManager.getInstance().addEventHandler(activity);
    }

    public void startAudioMixing(String url) {
        AgoraManager.getInstance().startAudioMixing(url);
    }

    private void removeEventHandler(AGEventHandler activity) {
        AgoraManager.getInstance().removeEventHandler(activity);
    }

    /**
     * Expects pushActivity to have run first, because that is where the stack is created. Passing
     * true for isTravling keeps the channel open even when the stack is empty.
     */
    public void popActivity(Activity activity, boolean isTravling) {
        if (activity != null) {
            activityStack.remove(activity);
        }
        if (activity instanceof AGEventHandler) {
            removeEventHandler((AGEventHandler) activity);
        }
        if (activityStack.empty() && !isTravling) {
            exitAgora();
        }
    }

    /**
     * The activity is finished and removed from the stack, but its event handler stays registered
     * and the channel is never left here.
     */
    public void endActivity(Activity activity) {
      if (activity != null){
          activity.finish();
          activityStack.remove(activity);
      }

    }

    private void exitAgora() {
        AgoraManager.getInstance().leaveChannel(channel, null);
        // Clearing the instance makes the next getInstance build a new session and join again.
        instance = null;
    }
}
