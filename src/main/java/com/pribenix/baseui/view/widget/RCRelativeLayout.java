/*
 * Clips a RelativeLayout and everything it draws to a rounded rectangle or, when the circle
 * attribute is set, to a centred circle, then optionally draws a border along the same outline.
 * The outline path is rebuilt in onSizeChanged from the new size. draw() uses it twice: once to
 * clip the normal drawing and once to clip and stroke the border. Corner radius and the circle
 * flag come only from XML attributes, while border width and colour can also be changed at
 * runtime.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pribenix.baseui.R;

/**
 * 圆角（或圆形）裁剪的 RelativeLayout，可描边
 */
public class RCRelativeLayout extends RelativeLayout {
    /**
     * Shared outline for both draw passes, rebuilt on every size change.
     */
    private final Path clipPath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean roundAsCircle;
    private float radius;
    private int strokeWidth;
    private int strokeColor;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes every field keeps its default, so corners stay square and no border
        // is drawn.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
            roundAsCircle = ta.getBoolean(R.styleable.RCRelativeLayout_rc_round_as_circle, false);
            radius = ta.getDimension(R.styleable.RCRelativeLayout_rc_round_corner, 0);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_rc_stroke_width, 0);
            strokeColor = ta.getColor(R.styleable.RCRelativeLayout_rc_stroke_color, 0);
            ta.recycle();
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // A ViewGroup that will not draw can have draw() skipped in favour of dispatchDraw(),
        // which would bypass the clipping and border below.
        setWillNotDraw(false);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        if (roundAsCircle) {
            // Circle mode uses the shorter side, so a 300 by 200 view gets a radius-100 circle
            // centred at (150, 100) and the ends of the longer side are cut away.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
        // A zero width or a zero (fully transparent) colour skips the border entirely.
        if (strokeWidth > 0 && strokeColor != 0) {
            // The stroke is centred on the path and the clip below removes its outer half, so
            // doubling keeps the visible border at strokeWidth: 4 px set gives 8 px painted and 4
            // px seen.
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setColor(strokeColor);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restore();
        }
    }
}
