/*
 * The right-side column of the live player, holding mic and comment icons and a press-to-talk
 * recorder. onFinishInflate binds the children and registers this view as the recorder helper's
 * callback and audio view, so it must be inflated from XML. Every recorder callback is filtered to
 * mRecorderTouch and turned into RecorderTips text, icons and the button drawable.
 * ControlActionListener is cleared when recording starts and continued on end, completion or
 * failure. Completed recordings go on to OnComponentClickListener with their duration, tick and
 * path, and setSceneType chooses whether the mic or the comment icon is shown.
 */
package com.pribenix.videosession.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.ConfigUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.AudioView;
import com.pribenix.videosession.im.audio.RecorderTips;
import com.pribenix.videosession.im.audio.RecorderTouch;
import com.pribenix.videosession.player.widget.SolidVoiceHelper;

public class RightViewComponent extends LinearLayout implements AudioRecorderHelper.AudioCallBack, AudioView {
    private RecorderTouch mRecorderTouch;
    private RecorderTips mRecorderTips;

    private ImageView microView;
    private ImageView commentView;
    protected ParentViewComponent.OnComponentClickListener onClickListener;
    private SolidVoiceHelper mToggleVoiceHelper;
    private View mAudio;
    private ControlActionListener mActionListener;

    public RightViewComponent(Context context) {
        super(context);
    }

    public RightViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        microView = findViewById(R.id.live_micro_iv);
        commentView = findViewById(R.id.live_comment_iv);
        mAudio = findViewById(R.id.audio);

        mRecorderTouch = findViewById(R.id.audiorecorder);
        // The helper is paired with mRecorderTouch, so callbacks carry it as the view argument
        // that each handler below compares against.
        mRecorderTouch.getAudioRecorderHelper().setAudioCallback(mRecorderTouch, this);
        mRecorderTouch.getAudioRecorderHelper().setAudioView(this);
        mRecorderTips = findViewById(R.id.recorder_tips);
        mToggleVoiceHelper = new SolidVoiceHelper(microView);
        mToggleVoiceHelper.toggleVoice(4);

        // A voice switch of 0 hides the recorder block; any other value shows it.
        int audioVisibility = ConfigUtil.getVoiceSwitch() == 0 ? GONE : VISIBLE;
        mAudio.setVisibility(audioVisibility);
    }

    @Override
    public void onRecordStart(View view) {
        // Callbacks for any view other than mRecorderTouch are ignored.
        if (view == mRecorderTouch) {
            mRecorderTips.showTipsView();
            if (mActionListener != null) {
                // Tells the listener to clear its action while recording; end, completion and
                // failure call continueAction.
                mActionListener.clearAction();
            }
        }
    }

    @Override
    public void onRecordEnd(View view) {
        if (view == mRecorderTouch) {
            mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
            mRecorderTips.hideTipsView();
            if (mActionListener != null) {
                mActionListener.continueAction();
            }
        }
    }

    @Override
    public void onStateChange(View view, int state, boolean isCountDown) {
        if (view == mRecorderTouch) {
            if (isCountDown) {
                if (state == 3) {
                    mRecorderTips.setTips("松开取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (state == 4) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                }
            } else {
                if (state == 1) {
                    mRecorderTips.setTips("");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
                } else if (state == 2) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (state == 3) {
                    mRecorderTips.setTips("松开取消");
                    mRecorderTips.setAudioMicIcon(R.drawable.ic_audio_revoke);
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (state == 4) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                }
            }
        }
    }

    @Override
    public void onRecording(View view, int db, boolean isOuter, boolean isCountDown, int tick) {
        if (view == mRecorderTouch) {
            // During a countdown the tick is shown as text; otherwise db updates the mic icon only
            // while isOuter is false.
            if (isCountDown) {
                mRecorderTips.setCountDown(String.valueOf(tick));
            } else {
                if (!isOuter) {
                    mRecorderTips.setMicIcon(db);
                }
            }
        }
    }

    @Override
    public void onRecordComplete(View view, int duration, String tick, String path) {
        // The tips are hidden and the listener resumed before the result is forwarded, so the UI
        // is back to normal when the listener runs.
        if (view == mRecorderTouch) {
            mRecorderTips.hideTipsView();
            if (mActionListener != null) {
                mActionListener.continueAction();
            }
            if (onClickListener != null) {
                onClickListener.onRecordComplete(view, duration, tick, path);
            }
        }
    }

    @Override
    public void onFail(View view, int code, String err) {
        if (view == mRecorderTouch) {
            // Only the too-short code shows the error text and a delayed hide; other codes leave
            // the tips as they are, but the action listener is resumed either way.
            if (code == AudioRecorderHelper.EXCEPTION_TOOSHORT_CODE) {
                mRecorderTips.setTips(err);
                mRecorderTips.setAudioMicIcon(R.drawable.ic_audio_tips);
                mRecorderTips.hideTipsViewDelay();
                mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
            }
            if (mActionListener != null) {
                mActionListener.continueAction();
            }
        }
    }

    public void setSceneType(int sceneType) {
        // Scene 2 shows the mic and hides the comment icon; 5 and every other value do the
        // reverse.
        if (sceneType == 2) {
            if (microView != null) {
                microView.setVisibility(VISIBLE);
            }
            commentView.setVisibility(GONE);
        } else if (sceneType == 5) {
            if (microView != null) {
                microView.setVisibility(GONE);
            }
            if (commentView != null) {
                commentView.setVisibility(VISIBLE);
            }
        } else {
            if (microView != null) {
                microView.setVisibility(GONE);
            }
            commentView.setVisibility(VISIBLE);
        }
    }

    public void toggleVoice(int index) {
        mToggleVoiceHelper.toggleVoice(index);
    }

    @Override
    public int moveRight() {
        // The measured width of the audio block, which is 0 until it has been measured.
        return mAudio.getMeasuredWidth();
    }

    @Override
    public int moveBottom() {
        return 1000;
    }

    @Override
    public int moveLeft() {
        return -2000;
    }

    @Override
    public int moveTop() {
        return 0;
    }


    public ImageView getComment() {
        return commentView;
    }

    public ImageView getMicro() {
        return microView;
    }

    public View getRecorderView() {
        return mAudio;
    }

    public RecorderTouch getRecorderTouch() {
        return mRecorderTouch;
    }

    public void setComponentClickListener(ParentViewComponent.OnComponentClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setControlActionListener(ControlActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Lets the host pause its own actions while the user records and resume them when recording
     * ends, completes or fails.
     */
    public interface ControlActionListener {
        void clearAction();

        void continueAction();
    }
}
