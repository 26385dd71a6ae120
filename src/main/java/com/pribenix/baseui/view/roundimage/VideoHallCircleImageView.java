/*
 * Shows an image clipped to a circle. It forces a square measured size and builds a centred
 * circular clip path, plus a border circle pulled in by half the border width.
 */
package com.pribenix.baseui.view.roundimage;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

public class VideoHallCircleImageView extends AbsRoundImageView{

    public VideoHallCircleImageView(Context context) {
        this(context, null);
    }

    public VideoHallCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHallCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.initAttrs(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins, so 80 by 120 measures as 120 by 120.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int w = getWidth();
        int h = getHeight();
        // The radius is half the shorter side, so the circle fits inside the view even before a
        // square layout is applied.
        roundPath.addCircle(w * 0.5f, h * 0.5f, Math.min(w, h) * 0.5f, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        float halfBorderWidth = borderWidth * 0.5f;
        int w = getWidth();
        int h = getHeight();
        // For example, a 100 px view with a 4 px border gives a border radius of 48.
        borderPath.addCircle(w * 0.5f, h * 0.5f, Math.min(w, h) * 0.5f - halfBorderWidth, Path.Direction.CW);
    }
}
