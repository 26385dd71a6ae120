/*
 * Draws a ring centred in the view: a faint full circle with an opaque arc over it. The arc sweeps
 * clockwise from the top by the stored percentage. Its size follows the shorter side, and the 4dp
 * stroke stays inside the bounds.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上画出百分比弧
 */
public class CirclePercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float stroke;
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke = 4 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercentage(int percentage) {
        // Clamped to 0..100, so 150 draws a full ring and -5 draws no arc.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke because strokes are centred on the oval. A 100x60 view with a
        // 12px stroke gives size 60 and an oval from (26,6) to (74,54).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFEFCC78);
        // -90 degrees is the 12 o'clock position; 25 percent gives a 90 degree sweep.
        canvas.drawArc(oval, -90, 360f * percentage / 100, false, paint);
    }
}
