/*
 * Shows an image clipped to a rectangle whose four corners each take their own radius from XML.
 * The clip path and the border path share those radii, each capped at half the shorter side. The
 * border rectangle is pulled in from each edge by 0.35 of the border width.
 */
package com.pribenix.baseui.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pribenix.baseui.R;

public class VideoHallRoundImageView extends AbsRoundImageView{

    /**
     * Corner radii are in pixels, and each stays 0 when attrs is null or its attribute is missing.
     */
    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;

    public VideoHallRoundImageView(Context context) {
        this(context, null);
    }

    public VideoHallRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHallRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        if (attrs != null) {
            // The styled attributes are read only when attrs is non-null, and the TypedArray is
            // recycled right after.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VideoHallRoundImageView);
            leftTopRadius = typedArray.getDimension(R.styleable.VideoHallRoundImageView_leftTopRadius, 0);
            rightTopRadius = typedArray.getDimension(R.styleable.VideoHallRoundImageView_rightTopRadius, 0);
            rightBottomRadius = typedArray.getDimension(R.styleable.VideoHallRoundImageView_rightBottomRadius, 0);
            leftBottomRadius = typedArray.getDimension(R.styleable.VideoHallRoundImageView_leftBottomRadius, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int w = getWidth();
        int h = getHeight();
        // The capped value is written back to the field; for example, a 60 by 40 view caps a
        // radius of 30 to 20, and that 20 remains for later calls.
        leftTopRadius = Math.min(leftTopRadius, 0.5f * Math.min(w, h));
        rightTopRadius = Math.min(rightTopRadius, 0.5f * Math.min(w, h));
        rightBottomRadius = Math.min(rightBottomRadius, 0.5f * Math.min(w, h));
        leftBottomRadius = Math.min(leftBottomRadius, 0.5f * Math.min(w, h));
        RectF rectF = new RectF(0, 0, w, h);
        // Radii go in x and y pairs, clockwise from the top-left corner, in the order
        // Path.addRoundRect expects.
        roundPath.addRoundRect(rectF, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                        rightBottomRadius, rightBottomRadius, leftBottomRadius,leftBottomRadius},
                Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // For example, a 10 px border gives a 3.5 px inset on each side.
        float halfBorderWidth = 0.35f * borderWidth;
        int w = getWidth();
        int h = getHeight();
        leftTopRadius = Math.min(leftTopRadius, 0.5f * Math.min(w, h));
        rightTopRadius = Math.min(rightTopRadius, 0.5f * Math.min(w, h));
        rightBottomRadius = Math.min(rightBottomRadius, 0.5f * Math.min(w, h));
        leftBottomRadius = Math.min(leftBottomRadius, 0.5f * Math.min(w, h));
        RectF rectF = new RectF(halfBorderWidth, halfBorderWidth, w - halfBorderWidth, h - halfBorderWidth);
        borderPath.addRoundRect(rectF, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                        rightBottomRadius, rightBottomRadius, leftBottomRadius,leftBottomRadius},
                Path.Direction.CW);
    }
}
