/*
 * Runs a bubble's show sequence: the view fades in while rising 30dp into place, holds, and fades
 * out. It is then hidden and its translation reset before the callback runs.
 */
package com.pribenix.bubbleview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.pribenix.bubbleview.Callback;

/**
 * 气泡动画：淡入上浮，停留type秒后淡出
 */
public class AnimatorUtils {

    private static final long FADE_TIME = 300;

    public static void showAnimator(final View view, int type, final Callback callback) {
        float rise = Utils.dip2px(view.getContext(), 30);
        // type is the hold in seconds, at least 1: type 0 gives 1000 ms and type 3 gives 3000 ms,
        // so one show lasts 300 ms plus the hold plus 300 ms.
        long stay = Math.max(type, 1) * 1000L;
        view.setAlpha(0f);
        view.setTranslationY(rise);
        view.setVisibility(View.VISIBLE);

        AnimatorSet in = new AnimatorSet();
        in.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", rise, 0f));
        in.setDuration(FADE_TIME);

        ObjectAnimator out = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        out.setDuration(FADE_TIME);
        out.setStartDelay(stay);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(in, out);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
                if (callback != null) {
                    callback.onAnimaEnd();
                }
            }
        });
        set.start();
    }
}
