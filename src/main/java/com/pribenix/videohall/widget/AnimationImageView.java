/*
 * Image view that plays a frame-by-frame animation loaded from a drawable resource and can report
 * its start and expected end. The listener variant sums all frame durations and posts the end
 * callback on a Handler after that many milliseconds, so the end signal comes from a timer, not
 * from the drawable itself.
 */
package com.pribenix.videohall.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {

    public interface OnFrameAnimationListener {

        void onStart();

        void onEnd();
    }


    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAnimation(int resourceId) {
        setImageResource(resourceId);
        // The resource must be an animation-list drawable, or this cast throws ClassCastException.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) getDrawable();
        mAnimationDrawable.start();
    }

    public void loadAnimation(int resourceId, final OnFrameAnimationListener listener) {
        setImageResource(resourceId);
        final AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
        if (listener != null) {
            listener.onStart();
        }
        // This is the time for one pass: for example, three 100 ms frames give 300 ms before onEnd
        // runs.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {

            duration += animationDrawable.getDuration(i);

        }
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }, duration);
    }
}
