/*
 * Base image view that clips its content to a path built by a subclass and optionally strokes a
 * second path on top as a border. Subclasses fill roundPath and borderPath in the two abstract
 * methods. onSizeChanged rebuilds both whenever the size changes, and setBorderWidth rebuilds the
 * border. onDraw clips, draws the image, then strokes the border. Subclasses call initAttrs from
 * their constructor to read the border width and colour.
 */
package com.pribenix.baseui.view.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pribenix.baseui.R;

/**
 * 按子类给的路径裁剪图片并描边
 */
public abstract class AbsRoundImageView extends AppCompatImageView {
    protected final Path roundPath = new Path();
    protected final Path borderPath = new Path();
    /**
     * In pixels; 0 means no border is drawn.
     */
    protected float borderWidth;
    /**
     * A colour value of 0, which is fully transparent, also turns the border off.
     */
    protected int borderColor;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Without attributes both values stay at zero, so no border is drawn until the setters are
     * used.
     */
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbsRoundImageView);
            borderWidth = ta.getDimension(R.styleable.AbsRoundImageView_riv_borderWidth, 0);
            borderColor = ta.getColor(R.styleable.AbsRoundImageView_riv_borderColor, 0);
            ta.recycle();
        }
    }

    protected abstract void initRoundPath();

    protected abstract void initBorderPath();

    public void setBorderWidth(int width) {
        borderWidth = width;
        // Rebuilt at once because a subclass may inset the border path by the width, as
        // RoundOvalImageView does.
        initBorderPath();
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRoundPath();
        initBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // The clip applies only while the image draws. Restoring the canvas before stroking keeps
        // the border itself from being clipped by roundPath.
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Both the width and the colour must be nonzero for a border to appear.
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
