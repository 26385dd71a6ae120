/*
 * Image view clipped to a rounded rectangle with a fixed 4dp corner radius, with an optional
 * border along the same shape. The base class calls the two path builders whenever the size
 * changes and draws with their paths.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pribenix.baseui.view.roundimage.AbsRoundImageView;

/**
 * 圆角图片，圆角半径 4dp
 */
public class RoundOvalImageView extends AbsRoundImageView {
    private final float radius;

    public RoundOvalImageView(Context context) {
        this(context, null);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp converted to pixels, for example 12px at a density of 3.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        initAttrs(attrs);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // The path is inset by half the stroke width because a stroke is centred on its path. This
        // keeps the whole border inside the view; a 2px border gives a 1px inset on each side.
        float half = borderWidth * 0.5f;
        borderPath.addRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), radius, radius, Path.Direction.CW);
    }
}
