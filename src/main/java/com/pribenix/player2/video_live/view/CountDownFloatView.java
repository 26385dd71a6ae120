/*
 * A LinearLayout that counts down whole seconds in its child TextView and hides itself when the
 * count reaches zero. showView makes the view visible and hands off to setCountDownView, which
 * replaces any running timer with a new one. onFinishInflate must run before either method,
 * because it binds the TextView that the timer writes to. hideView is a separate exit that slides
 * the view right by its own width while fading it out, then sets it to GONE.
 */
package com.pribenix.player2.video_live.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.player.R;

/**
 * 悬浮小窗口
 */
public class CountDownFloatView extends LinearLayout {
    private TextView textView;
    private CountDownTimer countDownTimer;

    public CountDownFloatView(Context context) {
        super(context);
    }

    public CountDownFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.player_count_time);
    }

    public interface CountDownFinish {
        void onfinish();
    }

    public void showView(long second, CountDownFinish countDownFinish) {
        if (getVisibility() != View.VISIBLE) {
            super.setVisibility(View.VISIBLE);
        }
        setCountDownView(second, countDownFinish);
    }

    /**
     * Duration of both exit animations in milliseconds.
     */
    private final int START_TIME = 400;

    public void hideView() {
        if (getVisibility() == View.INVISIBLE) {
            return;
        }
        super.setVisibility(View.INVISIBLE);
        if (getVisibility() == View.GONE) return;
        // Moves from x = 0 to x = own width. Fill-after keeps the view at the end offset instead
        // of snapping back while it waits to become GONE.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, getWidth(), 0, 0);
        translateAnimation.setDuration(START_TIME);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(START_TIME);

        // The true argument makes the translate and the alpha share one interpolator, so both run
        // in step over the 400 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only set to GONE once the animation ends, so the view keeps its layout space
                // until the slide and fade are done.
                CountDownFloatView.super.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置倒计时控件及第一次popup
     */
    public void setCountDownView(long second, CountDownFinish countDownFinish) {
        // Zero or negative seconds skip the timer, so the callback fires at once.
        if (second > 0) {
            // The view stays disabled while counting and is enabled again only in onFinish.
            setEnabled(false);
            // Cancelling first keeps two timers from writing to the same TextView.
            cancelTimer();
            countDownTimer = new CountDownTimer(second * 1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 4999 ms left shows 4. Anything under 1000 ms
                    // gives 0 and is skipped, so "0" is written only by onFinish.
                    int miniute = (int) (millisUntilFinished / 1000);
                    if (miniute <= 0) {
                        return;
                    }
                    textView.setText(miniute + "");
                }

                public void onFinish() {
                    textView.setText("0");
                    setEnabled(true);
                    // Finishing hides the view with GONE at once, without the animation that
                    // hideView runs.
                    setVisibility(GONE);
                    if (countDownFinish != null)
                        countDownFinish.onfinish();
                }
            }.start();
        } else {
            if (countDownFinish != null)
                countDownFinish.onfinish();
            textView.setText("0");
        }
    }

    /**
     * 关闭定时器
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
