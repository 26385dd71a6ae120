/*
 * onDraw turns the canvas 15 degrees anticlockwise about the view's centre, lets the normal text
 * drawing run, then restores the canvas. Only the drawn pixels turn; the measured size and the
 * touch area stay those of the upright view.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn turned by a small angle about its centre, as on a ticket stub.
 */
public class RotateTextView extends AppCompatTextView {
    private static final float DEGREES = -15f;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore are paired so the rotation does not carry over to anything drawn
        // afterwards on the same canvas.
        canvas.save();
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
