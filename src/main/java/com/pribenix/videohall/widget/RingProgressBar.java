/*
 * Paints one stroked arc whose sweep follows a stored percentage. setProgress clamps the value and
 * invalidates, and onDraw recomputes the bounds from the current size.
 */
package com.pribenix.videohall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..100).
 */
public class RingProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 3 dp turned into pixels, e.g. 9 px at density 3.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFE8BF8F);
    }

    public void setProgress(int progress) {
        // e.g. 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the ring's outer edge inside the view.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, e.g. 25 gives 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
