/*
 * Keeps one eagerly built instance holding a lazily created RtcEngine, the last join settings in
 * EngineConfig and a copy-on-write list of AGEventHandler listeners. The engine's handler forwards
 * join, user-offline and audio-mixing events to each listener on the engine's calling thread.
 * joinChannel creates the engine if it is missing, while the other engine calls do nothing until
 * it exists. leaveChannel unregisters the given handler but leaves only when the named channel
 * matches the one last joined.
 */
package com.pribenix.videosession.agora;

import com.jess.arms.app.AppGlobal;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 声网语音引擎的单例封装：频道进出、本地麦克风、伴音，以及把引擎事件分发给页面
 */
public class AgoraManager {

    private static final AgoraManager INSTANCE = new AgoraManager();

    public static AgoraManager getInstance() {
        return INSTANCE;
    }

    public static class EngineConfig {
        public int mUid;
        public int mClientRole;
        public String mChannel;
        public String mInfo;
    }

    private final EngineConfig mConfig = new EngineConfig();
    /**
     * Copy-on-write, so a handler may add or remove handlers during a callback without disturbing
     * the loop in progress.
     */
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private RtcEngine mRtcEngine;

    private final IRtcEngineEventHandler mEngineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            for (AGEventHandler handler : mHandlers) {
                handler.onAudioMixingStateChanged(state, errorCode);
            }
        }
    };

    private AgoraManager() {
    }

    public void initWorkerThread(String info) {
        mConfig.mInfo = info;
        // Only the first call creates the engine; later calls just overwrite mInfo.
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(AppGlobal.mApp, "", mEngineHandler);
        }
    }

    public EngineConfig getEngineConfig() {
        return mConfig;
    }

    public void addEventHandler(AGEventHandler handler) {
        // Adding a handler that is already present is ignored, so each event reaches it only once.
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    public void setParameters(String parameters) {
        if (mRtcEngine != null) {
            mRtcEngine.setParameters(parameters);
        }
    }

    public void setAudioProfile(int profile, int scenario) {
        if (mRtcEngine != null) {
            mRtcEngine.setAudioProfile(profile, scenario);
        }
    }

    public void joinChannel(String channel, int uid, int clientRole, String info) {
        if (mRtcEngine == null) {
            // Creates the engine on demand, which also stores info in mConfig.
            initWorkerThread(info);
        }
        mConfig.mChannel = channel;
        mConfig.mUid = uid;
        mConfig.mClientRole = clientRole;
        mRtcEngine.setClientRole(clientRole);
        // A null token is passed; the channel, info and uid come from the caller.
        mRtcEngine.joinChannel(null, channel, info, uid);
    }

    public void leaveChannel(String channel, AGEventHandler handler) {
        if (handler != null) {
            removeEventHandler(handler);
        }
        // A null or different channel keeps the session, e.g. leaving "a" while in "b" only
        // removes the handler.
        if (mRtcEngine != null && channel != null && channel.equals(mConfig.mChannel)) {
            mRtcEngine.leaveChannel();
            mConfig.mChannel = null;
        }
    }

    public void enableLocalAudio(boolean enabled) {
        if (mRtcEngine != null) {
            mRtcEngine.enableLocalAudio(enabled);
        }
    }

    public void enableMicroAudio(boolean enabled) {
        enableLocalAudio(enabled);
    }

    public void startAudioMixing(String filePath) {
        if (mRtcEngine != null && filePath != null && !filePath.isEmpty()) {
            // Ignores null or empty paths, and plays the file once, without loopback and without
            // replacing the microphone.
            mRtcEngine.startAudioMixing(filePath, false, false, 1);
        }
    }

    public void setAudioMixingPosition(int position) {
        if (mRtcEngine != null) {
            mRtcEngine.setAudioMixingPosition(position);
        }
    }
}
