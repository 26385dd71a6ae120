/*
 * Keeps a microphone state in an ImageView's tag and shows the matching icon for the on and off
 * states.
 */
package com.pribenix.videosession.player.widget;

import android.widget.ImageView;

import com.pribenix.videosession.R;

public class SolidVoiceHelper {
    public static final int VOICE_OUT = 1;
    public static final int VOICE_PENDING = 2;
    public static final int VOICE_ON = 3;
    public static final int VOICE_OFF = 4;
    private ImageView mVoice;

    public SolidVoiceHelper(ImageView voice) {
        mVoice = voice;
    }

    public void toggleVoice(int voiceState) {
        // Every state is stored, but only VOICE_ON and VOICE_OFF change the icon; the others keep
        // the current image.
        mVoice.setTag(voiceState);
        if (voiceState == VOICE_ON) {
            mVoice.setImageResource(R.drawable.ic_micro_online);
        } else if (voiceState == VOICE_OFF) {
            mVoice.setImageResource(R.drawable.ic_micro_video_offline);
        }

    }

    public int getState() {
        // Before any toggleVoice call the tag is empty, so VOICE_OUT is reported.
        if (mVoice != null&&mVoice.getTag()!=null) {
            return (int) mVoice.getTag();
        }
        return VOICE_OUT;
    }
}
