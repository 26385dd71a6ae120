/*
 * Implementations are added through AgoraManager.addEventHandler and are called directly on
 * whichever thread the engine delivers its events.
 */
package com.pribenix.videosession.agora;

/**
 * 声网引擎事件，由 AgoraManager 分发给已注册的页面
 */
public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onExtraCallback(int type, Object... data);

    void onAudioMixingStateChanged(int state, int errorCode);
}
