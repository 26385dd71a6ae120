/*
 * Draws a single-line tag as text over a rounded rectangle filled with its own paint; onDraw
 * paints that background before the text. Size, padding and corner radius are set in dp or sp from
 * the screen density. The two colour setters change the fill and the text.
 */
package com.pribenix.baseui.view.widget.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单个标签：圆角底色加文字
 */
public class TagView extends AppCompatTextView {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        setTagTextColor(0xFF999999);
        setTagBackgroundColor(0x1A999999);
    }

    public void setTagBackgroundColor(int color) {
        bgPaint.setColor(color);
        // The fill lives in a paint the view does not track, so a redraw is requested by hand.
        invalidate();
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Drawn before super so the text sits on top.
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        super.onDraw(canvas);
    }
}
