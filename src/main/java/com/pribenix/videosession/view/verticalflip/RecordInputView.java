/*
 * An image button that owns its own AudioRecorderHelper, created in the constructor and exposed so
 * that AudioHelper can attach its callbacks to it.
 */
package com.pribenix.videosession.view.verticalflip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.pribenix.videosession.im.audio.AudioRecorderHelper;

/**
 * 按住说话的按钮：触摸事件交给 AudioRecorderHelper
 */
public class RecordInputView extends AppCompatImageView {

    private final AudioRecorderHelper mAudioRecorderHelper;

    public RecordInputView(Context context) {
        this(context, null);
    }

    public RecordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioRecorderHelper = new AudioRecorderHelper(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mAudioRecorderHelper.handleEvent(event);
        // Consumes every touch, including the first down, so the helper sees the whole gesture;
        // clicks are never performed.
        return true;
    }

    public AudioRecorderHelper getAudioRecorderHelper() {
        return mAudioRecorderHelper;
    }
}
