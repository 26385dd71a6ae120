/*
 * A LinearLayout that slides in from its right edge when shown. When hidden, it slides back out to
 * the right while fading, and ends as GONE. The visibility checks at the start of each method stop
 * repeated calls from restarting an animation. INVISIBLE marks a hide that is still in progress,
 * and GONE is the settled hidden state.
 */
package com.pribenix.player2.video_live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 悬浮小窗口
 */
public class EndFloatView extends LinearLayout {

    public EndFloatView(Context context) {
        super(context);
    }

    public EndFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Length of the show and hide animations in milliseconds.
     */
    private final int START_TIME = 400;

    public void showView() {
        // A visible view returns at once, so calling showView again does not replay the slide-in.
        if (getVisibility() == View.VISIBLE)
            return;
        super.setVisibility(View.VISIBLE);
        // Starts offset right by the current width and moves to 0. Fill-after keeps the final
        // position once the animation stops.
        TranslateAnimation translateAnimation = new TranslateAnimation(getWidth(), 0, 0, 0);
        translateAnimation.setDuration(START_TIME);
        translateAnimation.setFillAfter(true);

        startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    public void hideView() {
        // An invisible view is already hiding, so the animation is not restarted; a GONE view is
        // hidden already and keeps its place out of the layout.
        if (getVisibility() == View.INVISIBLE) {
            return;
        }
        if (getVisibility() == View.GONE) return;
        // INVISIBLE is set before the animation starts, so a second hideView made while it runs
        // meets the early return above.
        super.setVisibility(View.INVISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, getWidth(), 0, 0);
        translateAnimation.setDuration(START_TIME);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(START_TIME);

        // The shared interpolator keeps the slide and the fade from 1 to 0 in step.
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
                // GONE is set only when the animation ends, which takes the view out of layout
                // after the slide finishes.
                EndFloatView.super.setVisibility(View.GONE);
            }
        });
    }

}
