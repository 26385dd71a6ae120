/*
 * Shows a voice message's duration label and a play icon, and lets a caller step the icon through
 * three animation frames in a left, right or white style. The child views are bound in
 * onFinishInflate, so the view must be inflated from XML containing voice_time and voice_playing
 * before any setter is called. Each setter wraps its index into the frame range with a modulo.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.videosession.R;

/**
 * 语音播放View 实现播放动画
 */

public class VoicePlayView extends RelativeLayout {

    private TextView mVoiceDurtion;
    private ImageView mPlayIcon;
    /**
     * Each style has exactly three frames, and the setters rely only on each array's own length.
     */
    private int[] playIconLeft = {R.drawable.voice_playing_l_1, R.drawable.voice_playing_l_2, R.drawable.voice_playing_l_3};
    private int[] playIconRight = {R.drawable.voice_playing_r_1, R.drawable.voice_playing_r_2, R.drawable.voice_playing_r_3};
    private int[] playIconWhite = {R.drawable.voice_playing_white_1, R.drawable.voice_playing_white_2, R.drawable.voice_playing_white_3};

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoicePlayView(Context context) {
        this(context, null);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mVoiceDurtion = (TextView) findViewById(R.id.voice_time);
        mPlayIcon = (ImageView) findViewById(R.id.voice_playing);
    }


    public void setPlayIconLeft(int index) {
        // For example, index 4 becomes 4 % 3 = 1, the second frame. A negative index stays
        // negative after the modulo, so it must be non-negative.
        index = index % playIconLeft.length;
        mPlayIcon.setImageDrawable(getContext().getResources().getDrawable(playIconLeft[index]));
    }


    public void setPlayIconRight(int index) {
        index = index % playIconRight.length;
        mPlayIcon.setImageDrawable(getContext().getResources().getDrawable(playIconRight[index]));
    }


    public void setPlayIconWhite(int index) {
        index = index % playIconWhite.length;
        mPlayIcon.setImageDrawable(getContext().getResources().getDrawable(playIconWhite[index]));
    }


}
