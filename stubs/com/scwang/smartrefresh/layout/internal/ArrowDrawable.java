// Replacement of SmartRefreshLayout 1.x (ArrowDrawable) for this project: a coloured downward arrow.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), line = Math.max(1f, w / 8f);
        mPath.reset();
        mPath.moveTo(b.left + w / 2f, b.bottom);
        mPath.lineTo(b.left, b.top + h / 2f);
        mPath.lineTo(b.left + line, b.top + h / 2f - line);
        mPath.lineTo(b.left + w / 2f - line / 2f, b.bottom - w / 2f);
        mPath.lineTo(b.left + w / 2f - line / 2f, b.top);
        mPath.lineTo(b.left + w / 2f + line / 2f, b.top);
        mPath.lineTo(b.left + w / 2f + line / 2f, b.bottom - w / 2f);
        mPath.lineTo(b.right - line, b.top + h / 2f - line);
        mPath.lineTo(b.right, b.top + h / 2f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) { mPaint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { mPaint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
