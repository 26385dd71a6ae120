/*
 * Tracks the voice/text toggle state and mirrors it in the button's tag and icon: state 4 shows
 * the voice icon, and every other state shows the keyboard icon. It starts at state 4.
 */
package com.pribenix.chatinput;

import android.widget.ImageView;

/**
 * 语音/文字切换按钮的状态：1 录音 2 取消录音 3 语音输入 4 文字输入
 */
public class ToggleVoiceHelper {
    private final ImageView mToggle;
    private int mState;

    public ToggleVoiceHelper(ImageView toggle) {
        mToggle = toggle;
        toggleVoice(4);
    }

    public void toggleVoice(int state) {
        mState = state;
        mToggle.setTag(state);
        mToggle.setImageResource(state == 4 ? R.drawable.ic_chatinput_voice : R.drawable.ic_chatinput_keyboard);
    }

    public int getState() {
        return mState;
    }
}
