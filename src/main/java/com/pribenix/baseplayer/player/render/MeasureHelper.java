/*
 * Computes the render size from the parent's measure specs. prepareMeasure picks a target aspect
 * ratio: fixed for the 16:9 and 4:3 modes, otherwise taken from the video size times its sample
 * aspect ratio. It then shrinks one side to match and stores the result for the two getters.
 * prepareMeasure must run before the getters are read on each pass.
 */
package com.pribenix.baseplayer.player.render;

import android.view.View;

import com.pribenix.baseplayer.player.vr.GravityMode;

/**
 * Sizes the render view inside its parent from the video size, its sample aspect ratio and the gravity mode.
 */
public class MeasureHelper {

    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    private final MeasureFormVideoParamsListener mParamsListener;
    private GravityMode mGravity = GravityMode.GRAVITY_RESIZE_ASPECT;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public MeasureHelper(MeasureFormVideoParamsListener listener) {
        mParamsListener = listener;
    }

    public void setGravity(GravityMode gravity) {
        mGravity = gravity;
    }

    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec), h = View.MeasureSpec.getSize(heightMeasureSpec);
        float ratio = 0;
        if (mGravity == GravityMode.GRAVITY_RESIZE_16_9) {
            ratio = 16f / 9;
        } else if (mGravity == GravityMode.GRAVITY_RESIZE_4_3) {
            ratio = 4f / 3;
        } else if (mParamsListener != null) {
            int vw = mParamsListener.getCurrentVideoWidth(), vh = mParamsListener.getCurrentVideoHeight();
            int num = mParamsListener.getVideoSarNum(), den = mParamsListener.getVideoSarDen();
            if (vw > 0 && vh > 0) {
                ratio = (float) vw / vh;
                // e.g. a 720x576 frame with SAR 16/15 gives 1.25 * 16/15, about 1.333.
                if (num > 0 && den > 0) ratio = ratio * num / den;
            }
        }
        // Stretch mode, an unknown ratio or a zero spec size leave the parent's sizes unchanged.
        if (mGravity != GravityMode.GRAVITY_RESIZE && ratio > 0 && w > 0 && h > 0) {
            // e.g. parent 1080x1920 at 16/9: 1080 / 1.778 is about 607.5, which fits in 1920, so
            // the height becomes 608. Fill mode flips the choice and gives a width of round(1920 *
            // 16/9) = 3413, wider than the parent.
            boolean widthBound = w / ratio <= h;
            if (mGravity == GravityMode.GRAVITY_RESIZE_ASPECT_FILL) widthBound = !widthBound;
            if (widthBound) h = Math.round(w / ratio);
            else w = Math.round(h * ratio);
        }
        mMeasuredWidth = w;
        mMeasuredHeight = h;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
