// Stand-in for the Agora voice SDK (io.agora.rtc): the engine's event callbacks the app's wrapper overrides.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioMixingStateChanged(int state, int errorCode) {
    }
}
