/*
 * Combines a comment button and a hold-to-talk voice button into one input bar, and passes
 * recorder events on to a host callback. The constructor inflates the bar and registers this view
 * with the RecorderTouch's AudioRecorderHelper, both as its AudioCallBack and as its AudioView.
 * Each recorder callback acts only when its view argument is mRecorderTouch. It updates the
 * RecorderTips overlay and the button image, then forwards start, end and completion to
 * CommponetCallback if one is set. setActivityInfo can append a narrow RightControlShowLL column
 * to the bar.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.ConfigUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.player2.view.RightControlShowLL;
import com.pribenix.videosession.R;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.audio.AudioView;
import com.pribenix.videosession.im.audio.RecorderTips;
import com.pribenix.videosession.im.audio.RecorderTouch;

/**
 * 视频直播文字 语音输入框封装
 */

public class VideoAudioCommponet extends RelativeLayout implements View.OnClickListener, AudioRecorderHelper.AudioCallBack, AudioView {

       private ImageView mComment;
    private RecorderTouch mRecorderTouch;
    private RecorderTips mRecorderTips;
    private View mAudioLayout;
    /**
     * May stay null. Every forwarding call checks it first, so events are then simply dropped.
     */
    private CommponetCallback mCommponetCallback;
    private LinearLayout mContentView;
    private RightControlShowLL showLL;
    public interface CommponetCallback {
        void onCommentClick();

        void onRecorderStar();

        void onRecorderEnd();

        void onRecordComplete(int time, String text, String path);
    }

    public VideoAudioCommponet(Context context) {
        this(context, null);
    }

    public VideoAudioCommponet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAudioCommponet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a null root, the layout's own root layout params are ignored, so addView gives it
        // default params.
        mContentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_audio_commponet, null);
        addView(mContentView);
        mAudioLayout = findViewById(R.id.audiolayout);
        mRecorderTouch = findViewById(R.id.audiorecorder);
        mRecorderTips = findViewById(R.id.audiorecordertips);
        mComment = findViewById(R.id.comment);
        // The helper receives mRecorderTouch together with this listener, which is why every
        // callback below compares its view argument with mRecorderTouch.
        mRecorderTouch.getAudioRecorderHelper().setAudioCallback(mRecorderTouch, this);
        mRecorderTouch.getAudioRecorderHelper().setAudioView(this);
        mComment.setOnClickListener(this);

        // A voice switch value of 0 hides the whole voice section, and any other value shows it.
        int type = ConfigUtil.getVoiceSwitch();
        mAudioLayout.setVisibility(type==0?GONE:VISIBLE);
    }

    /**
     * These are the movement bounds reported to the helper through AudioView. moveRight is the
     * voice layout's measured width, so it is 0 until the first measure pass.
     */
    @Override
    public int moveLeft() {
        return -2000;
    }

    @Override
    public int moveTop() {
        return 0;
    }

    @Override
    public int moveBottom() {
        return 1000;
    }

    @Override
    public int moveRight() {
        return mAudioLayout.getMeasuredWidth();
    }

    public RecorderTouch getRecorderTouch(){
        return mRecorderTouch;
    }


    @Override
    public void onRecordStart(View view) {
        if (view == mRecorderTouch) {
            mRecorderTips.showTipsView();
            if (mCommponetCallback != null) {
                mCommponetCallback.onRecorderStar();
            }
        }
    }

    @Override
    public void onRecordEnd(View view) {
        if (view == mRecorderTouch) {
            // Restores the idle, unpressed button image.
            mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
            mRecorderTips.hideTipsView();
            if (mCommponetCallback != null) {
                mCommponetCallback.onRecorderEnd();
            }
        }
    }

    /**
     * Only the numeric states 1 to 4 are handled, and any other value changes nothing. When
     * hasTime is true, states 3 and 4 set only the tip text and pressed image. When it is false,
     * state 1 clears the tip and restores the idle image. State 3 also switches the tips icon to
     * ic_audio_revoke.
     */
    @Override
    public void onStateChange(View view, int curState, boolean hasTime) {
        if (view == mRecorderTouch) {
            if (hasTime) {
                if (curState == 3) {
                    mRecorderTips.setTips("松开取消");
                   mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (curState == 4) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                }
            } else {
                if (curState == 1) {
                    mRecorderTips.setTips("");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
                } else if (curState == 2) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (curState == 3) {
                    mRecorderTips.setTips("松开取消");
                    mRecorderTips.setAudioMicIcon(R.drawable.ic_audio_revoke);
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                } else if (curState == 4) {
                    mRecorderTips.setTips("手指上滑取消");
                    mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice_press));
                }
            }
        }
    }

    @Override
    public void onRecording(View view, int volume, boolean isCancel, boolean hasTime, int leftTime) {
        if (view == mRecorderTouch) {
            // With a countdown, leftTime is shown as text (5 becomes "5") and volume is ignored.
            // Without one, volume drives the mic icon unless the recording is being cancelled.
            if (hasTime) {
                mRecorderTips.setCountDown(String.valueOf(leftTime));
            } else {
                if (!isCancel) {
                    mRecorderTips.setMicIcon(volume);
                }
            }
        }
    }

    @Override
    public void onRecordComplete(View view, int time, String name, String path) {
        if (view == mRecorderTouch) {
            mRecorderTips.hideTipsView();
            if (mCommponetCallback != null) {
                // The recorder's name argument is handed on as the callback's text parameter.
                mCommponetCallback.onRecordComplete(time, name, path);
            }
        }
    }


    @Override
    public void onFail(View v, int errorCode, String message) {
        if (v == mRecorderTouch) {
            // Only the too-short error changes the UI. It shows the message with a tip icon, hides
            // the overlay after a delay and resets the button. Other error codes leave the overlay
            // as it is.
            if (errorCode == AudioRecorderHelper.EXCEPTION_TOOSHORT_CODE) {
                mRecorderTips.setTips(message);
                mRecorderTips.setAudioMicIcon(R.drawable.ic_audio_tips);
                mRecorderTips.hideTipsViewDelay();
                mRecorderTouch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.live_chat_voice));
               }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mComment) {
            if (mCommponetCallback != null) {
                mCommponetCallback.onCommentClick();
            }
        }
        // Click tracking runs for every click, whether or not it came from mComment.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setCommponetCallback(CommponetCallback commponetCallback) {
        this.mCommponetCallback = commponetCallback;
    }




    /**
     * Builds a RightControlShowLL 38dp wide with wrapped height, appends it after the existing
     * children of the bar, and fills it from rightItems. vodActivityInfo must be non-null.
     */
    public void setActivityInfo(ScoreBean vodActivityInfo) {
        showLL = new RightControlShowLL(getContext());
        int width = DensityUtil.dp2px(38);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContentView.addView(showLL, layoutParams);
        showLL.setData(vodActivityInfo.rightItems);
    }

}
