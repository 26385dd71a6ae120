/*
 * Floating prompt shown during recording: a text line plus one slot that shows either the mic
 * level image or a countdown text. The child views are looked up by id in onFinishInflate, so the
 * setters need this layout to be inflated from XML that contains them. Fading in and out uses two
 * 100 ms alpha animators built once in the constructor. Visibility is switched at the start of a
 * fade-in and at the end of a fade-out. All touches over the prompt are consumed.
 */
package com.pribenix.videosession.im.audio;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.videosession.R;

/**
 * 弹窗
 */

public class RecorderTips extends LinearLayout {
    private TextView mText, mCountDown;
    private  ImageView mMicIcon;
    private ValueAnimator showTip;
    private ValueAnimator hideTip;


    /**
     * Mic level images; setMicIcon indexes them 0–4.
     */
    private int[] audio = new int[]{
            R.drawable.ic_audio_1,
            R.drawable.ic_audio_2,
            R.drawable.ic_audio_3,
            R.drawable.ic_audio_4,
            R.drawable.ic_audio_5
    };

    public RecorderTips(Context context) {
        this(context, null);
    }

    public RecorderTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnima();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mText = (TextView) findViewById(R.id.audio_text);
        mMicIcon = (ImageView) findViewById(R.id.audio_mic);
        mCountDown = (TextView) findViewById(R.id.audio_countdown);
    }

    public void setTips(String str) {
        mText.setText(str);
    }

    /**
     * 通过索引设置麦
     *
     * @param res 音量等级 0-4
     */
    public void setMicIcon(int res) {
        // The level is used directly as an index: 2 shows ic_audio_3, and a value outside 0–4
        // throws ArrayIndexOutOfBoundsException.
        setAudioMicIcon(audio[res]);
    }

    /**
     * 通过资源号设置麦
     *
     * @param res 麦资源
     */
    public void setAudioMicIcon(int res) {
        mMicIcon.setVisibility(VISIBLE);
        // Showing the mic removes the countdown text from the layout.
        mCountDown.setVisibility(GONE);
        mMicIcon.setImageDrawable(getResources().getDrawable(res));
    }

    /**
     * 设置倒计时
     *
     * @param str 倒计时
     */
    public void setCountDown(String str) {
        // INVISIBLE, unlike GONE, keeps the mic's space in the layout while the countdown text
        // shows.
        mMicIcon.setVisibility(INVISIBLE);
        mCountDown.setVisibility(VISIBLE);
        mCountDown.setText(str);
    }

    public void hideCountDown(){
        mCountDown.setVisibility(GONE);
    }

    public void showAudioMicIcon(){
        mMicIcon.setVisibility(VISIBLE);
    }

    private void initAnima(){
        // The null guards make each animator be built only once.
        if (showTip == null) {
            showTip = ValueAnimator.ofFloat(0,1);
            showTip.setInterpolator(new LinearInterpolator());
            showTip.setDuration(100);
            showTip.addUpdateListener((ValueAnimator va) -> {
                float transAlpha= (float) va.getAnimatedValue();
                setAlpha(transAlpha);
            });
            showTip.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The view becomes visible as the fade starts, so alpha rises from 0 to 1 over
                    // 100 ms where it can be seen.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (hideTip == null) {
            hideTip = ValueAnimator.ofFloat(1,0);
            hideTip.setInterpolator(new LinearInterpolator());
            hideTip.setDuration(100);
            hideTip.addUpdateListener((ValueAnimator va) -> {
                float transAlpha= (float) va.getAnimatedValue();
                setAlpha(transAlpha);
            });
            hideTip.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only at the end of the fade is the view removed from the layout, after alpha
                    // has reached 0.
                    setVisibility(GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

    }

    public void showTipsView(){
        // Runs only when not VISIBLE. During a fade-out the view is still VISIBLE, so a call then
        // does nothing.
        if (getVisibility() != VISIBLE){
            showTip.start();
        }
    }

    public void hideTipsView(){
        if (getVisibility() != GONE){
            // The delay is reset to 0 because the same animator may still hold the 300 ms delay
            // from hideTipsViewDelay.
            hideTip.setStartDelay(0);
            hideTip.start();
        }
    }

    public void hideTipsViewDelay(){
        if (getVisibility() != GONE){
            // The prompt waits 300 ms, then fades for 100 ms, so it is gone about 400 ms after the
            // call.
            hideTip.setStartDelay(300);
            hideTip.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so that events over the prompt do not reach the views beneath it.
        return true;
    }
}
