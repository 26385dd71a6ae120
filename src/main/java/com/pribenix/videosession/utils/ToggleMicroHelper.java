/*
 * Tracks a microphone button's state by storing one of four int constants in the ImageView's tag
 * and swapping its drawable to match. getState reads the tag back, so the view itself holds the
 * state.
 */
package com.pribenix.videosession.utils;

import android.widget.ImageView;

import com.pribenix.chatinput.R;

public class ToggleMicroHelper {
    public static final int VOICE_OUT = 1;
    public static final int VOICE_PENDING = 2;
    public static final int VOICE_ON = 3;
    public static final int VOICE_OFF = 4;
    private ImageView mVoice;

    public ToggleMicroHelper(ImageView mVoice) {
        this.mVoice = mVoice;
    }

    public void toggleVoice(int state) {
        // The tag is set before the image check, so a value outside the four constants keeps the
        // old image but is still returned by getState.
        mVoice.setTag(state);
        if (state == VOICE_OUT) {//开通麦
            mVoice.setImageResource(R.drawable.ic_chat_voice_out);
        } else if (state == VOICE_PENDING) {//排麦
            mVoice.setImageResource(R.drawable.ic_chat_voice_pending);
        } else if (state == VOICE_ON) {//开通开着
            // The last two drawables come from this module's R, the first two from chatinput's R.
            mVoice.setImageResource(com.pribenix.videosession.R.drawable.ic_micro_online);
        } else if (state == VOICE_OFF) {
            //开通麦关着
            mVoice.setImageResource(com.pribenix.videosession.R.drawable.ic_micro_video_offline);
        }
    }

    public int getState() {
        if (mVoice != null && null != mVoice.getTag()) {
            return ((int) mVoice.getTag());
        }
        // With no view, or no tag because toggleVoice was never called, the state defaults to
        // VOICE_OUT.
        return VOICE_OUT;
    }
}
