/*
 * Fills the area below a sine curve whose baseline sits at the set fraction of the height,
 * measured from the bottom. A self-reposting Runnable shifts the phase and redraws while running.
 * stop, which is also called on detach, ends that loop.
 */
package com.pribenix.videohall.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A liquid fill drawn as a sine wave: setPrecent(0..1) sets the level, start/stop move the wave.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mPercent;
    private float mPhase;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Every 30 ms the phase grows by 0.15 rad, so a full 2π shift takes about 42 ticks,
            // roughly 1.26 s.
            mPhase += 0.15f;
            invalidate();
            if (mRunning) {
                postDelayed(this, 30);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x66E8BF8F);
    }

    public void setPrecent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void start() {
        // The flag keeps repeated start calls from queuing a second loop.
        if (!mRunning) {
            mRunning = true;
            post(mTick);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // e.g. height 200 and percent 0.25 give a level at y=150 and a 10 px amplitude.
        float level = h * (1f - mPercent);
        float amp = h * 0.05f;
        mPath.reset();
        mPath.moveTo(0, h);
        // One sine period spans the width, sampled every 4 px. The last sample reaches x=w only
        // when w is a multiple of 4.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, level + amp * (float) Math.sin(2 * Math.PI * x / w + mPhase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
