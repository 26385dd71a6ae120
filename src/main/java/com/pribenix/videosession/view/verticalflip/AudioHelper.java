/*
 * Attaches itself to a RecordInputView's AudioRecorderHelper, as both its recording callback and
 * its bounds source. The callbacks update the tips popup and switch the button between its pressed
 * and normal images. A finished recording goes to the listener with its path, length and
 * recognised text. setAudioView must run before any recording starts, because every callback uses
 * the view and the tips.
 */
package com.pribenix.videosession.view.verticalflip;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.AudioView;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.im.audio.RecorderTips;

/**
 * 房间语音输入：按钮状态与提示框随录音变化，录完交给 AudioCompleteListener
 */
public class AudioHelper implements AudioRecorderHelper.AudioCallBack, AudioView {

    /**
     * Shown while the finger stays on the button; AUDIO_TEXT2 replaces it once the finger has
     * moved outside.
     */
    private static final String AUDIO_TEXT1 = "手指上滑取消";
    private static final String AUDIO_TEXT2 = "松开取消";

    private final Context mContext;
    private RecordInputView mRecordView;
    private RecorderTips mTips;
    private AudioCompleteListener mListener;

    public AudioHelper(Context context) {
        mContext = context;
    }

    public void setAudioCompleteListener(AudioCompleteListener listener) {
        mListener = listener;
    }

    public void setAudioView(RecordInputView recordView, RecorderTips tips) {
        mRecordView = recordView;
        mTips = tips;
        recordView.getAudioRecorderHelper().setAudioCallback(recordView, this);
        recordView.getAudioRecorderHelper().setAudioView(this);
    }

    private void setPressed(boolean pressed) {
        mRecordView.setImageResource(pressed ? R.drawable.live_chat_voice_press : R.drawable.live_chat_voice);
    }

    @Override
    public void onRecordStart(View view) {
        MediaManager.release();
        mTips.showTipsView();
    }

    @Override
    public void onRecordEnd(View view) {
        setPressed(false);
        mTips.hideTipsView();
    }

    @Override
    public void onRecording(View view, int vol, boolean isOuter, boolean isCountDown, int countDown) {
        // During the countdown the remaining count replaces the volume display; outside the button
        // the volume is not shown at all.
        if (isCountDown) {
            mTips.setCountDown(String.valueOf(countDown));
        } else if (!isOuter) {
            mTips.setMicIcon(vol);
        }
    }

    @Override
    public void onStateChange(View view, int status, boolean isCountDown) {
        // A return to normal clears the tips and the pressed image, except during a countdown,
        // where both are left as they are.
        if (status == AudioRecorderHelper.STATE_NORMAL) {
            if (!isCountDown) {
                mTips.setTips("");
                setPressed(false);
            }
            return;
        }
        if (status == AudioRecorderHelper.STATE_OUTSIDE) {
            mTips.setTips(AUDIO_TEXT2);
            if (!isCountDown) {
                mTips.setAudioMicIcon(R.drawable.ic_audio_revoke);
            }
        } else if (status == AudioRecorderHelper.STATE_INSIDE || !isCountDown) {
            mTips.setTips(AUDIO_TEXT1);
        }
        // Every state other than normal shows the pressed image.
        setPressed(true);
    }

    @Override
    public void onRecordComplete(View view, int second, String voiceText, String filePath) {
        if (mListener != null) {
            mListener.onAudioComplete(filePath, second, voiceText);
        }
    }

    @Override
    public void onFail(View view, int errorCode, String errorMsg) {
        // A too-short recording keeps its message in the tips popup, which hides after a delay;
        // any other error becomes a toast.
        if (errorCode == AudioRecorderHelper.EXCEPTION_TOOSHORT_CODE) {
            mTips.setTips(errorMsg);
            mTips.setAudioMicIcon(R.drawable.ic_audio_tips);
            mTips.hideTipsViewDelay();
            setPressed(false);
        } else {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int moveLeft() {
        return 0;
    }

    /**
     * The bounds run from zero to the button's measured size, so they mean something only after
     * the button has been measured.
     */
    @Override
    public int moveRight() {
        return mRecordView.getMeasuredWidth();
    }

    @Override
    public int moveTop() {
        return 0;
    }

    @Override
    public int moveBottom() {
        return mRecordView.getMeasuredHeight();
    }

    public interface AudioCompleteListener {
        void onAudioComplete(String filePath, int length, String voiceText);
    }
}
