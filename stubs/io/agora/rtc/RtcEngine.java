// Stand-in for the Agora voice SDK (io.agora.rtc): a local engine with no network or audio. Joining a channel
// succeeds alone (nobody else is heard), mixing a file reports "playing" (710); callbacks run on the main looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {

        main.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        main.post(() -> handler.onAudioMixingStateChanged(AUDIO_MIXING_STATE_PLAYING, 0));
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        return 0;
    }

}
