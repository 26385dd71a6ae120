/*
 * Gives AbsRoundImageView a circle clip path and a border path, both centred on the view and sized
 * from its shorter side. Images are cropped to fill the view.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.pribenix.baseui.view.roundimage.AbsRoundImageView;

/**
 * 圆形头像，可描边
 */
public class CircleImageView extends AbsRoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        // Half the shorter side as radius, so a 100x80 view gets a circle of radius 40 at (50,
        // 40).
        roundPath.addCircle(getWidth() * 0.5f, getHeight() * 0.5f, Math.min(getWidth(), getHeight()) * 0.5f, Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // The border radius is shrunk by half the border width: a 100px view with a 4px border
        // gives radius 48 instead of 50.
        borderPath.addCircle(getWidth() * 0.5f, getHeight() * 0.5f,
                Math.min(getWidth(), getHeight()) * 0.5f - borderWidth * 0.5f, Path.Direction.CW);
    }
}
