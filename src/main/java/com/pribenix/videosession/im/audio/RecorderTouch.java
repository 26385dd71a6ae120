/*
 * An image view that owns its own AudioRecorderHelper and hands every touch event to it. Returning
 * true consumes DOWN, which is what makes Android deliver the following MOVE and UP events here.
 * Hosts reach the helper through getAudioRecorderHelper to set the callback, bounds and checks.
 */
package com.pribenix.videosession.im.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按钮
 */

public class RecorderTouch extends ImageView {
    private AudioRecorderHelper mAudioRecorderHelper;
    private Context mContext;

    public RecorderTouch(Context context) {
        this(context, null);
    }

    public RecorderTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The helper is created in the three-argument constructor, which the other two call, so
        // every instance has one.
        mAudioRecorderHelper = new AudioRecorderHelper(mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mAudioRecorderHelper.handleEvent(event);
        return true;
    }

    public AudioRecorderHelper getAudioRecorderHelper() {
        return mAudioRecorderHelper;
    }

    public void setTimeParams(int total, int prompt) {
        mAudioRecorderHelper.setTimeParams(total, prompt);
    }

    public void restore() {
        mAudioRecorderHelper.restoreAudio();
    }
}
