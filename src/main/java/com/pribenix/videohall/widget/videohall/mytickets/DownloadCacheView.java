package com.pribenix.videohall.widget.videohall.mytickets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.pribenix.videohall.widget.CacheAnimView;

/**
 * The cache button of a ticket card: the CacheAnimView states, with the card's animator running only while downloading.
 */
public class DownloadCacheView extends CacheAnimView {

    public DownloadCacheView(Context context) {
        super(context);
    }

    public DownloadCacheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state, int percent, ObjectAnimator animator) {
        setState(state);
        setProgress(percent);
        if (animator == null) {
            return;
        }
        if (state == STATE_DOWNLOADING) {
            if (!animator.isRunning()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}
