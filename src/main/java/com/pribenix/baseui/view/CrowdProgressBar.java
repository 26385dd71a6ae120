/*
 * Draws a horizontal rounded progress track, a filled part for the current progress, and a 50x50
 * icon at each end. Colors and track height come from XML attributes. onSizeChanged fixes the
 * track rectangle from the measured width, and onDraw rebuilds the fill rectangle from
 * progressPercent every frame. setProgress clamps the fraction into 0..1, raising small positive
 * values to 0.1, then stores the mode and requests a redraw.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pribenix.baseui.R;

/**
 * @Description: 众筹自定义进度条
 *
 */
public class CrowdProgressBar extends View {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final String TAG = "CrowdProgressBar";

    /**
     * 进度条背景
     */
    private int bgColor;

    /**
     * 进度条背景的高度
     */
    private float bgHeight;

    /**
     * 进度条为开始状态填充的颜色
     */
    private int progressColor;

    /**
     * 进度条背景的画笔
     */
    private Paint bgPaint;

    /**
     * 进度条进度的画笔
     */
    private Paint progressPaint;

    /**
     * 进度条首尾两个icon的画笔
     */
    private Paint bitmapPaint;

    /**
     * 控件宽度和进度条背景的顶部位置
     */
    private int width, top;
    private static final float MAX_PROGRESS = 1.0f;
    private static final float MIN_PROGRESS = 0.1f;
    private static final int BITMAP_HEIGHT = 50, BITMAP_WIDTH = 50;
    /**
     * Fraction of the track that is filled, kept within 0..1 by setProgress.
     */
    private float progressPercent = 0.0f;
    private int mode;
    private Bitmap startBitmap, endBitmap, progressBitmap;
    private RectF bgRectF, progressRectF, bitmapRectF;
    private Canvas canvas;

    public CrowdProgressBar(Context context) {
        this(context, null);
    }

    public CrowdProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CrowdProgressBar);
        // Defaults are ARGB colors, used when the attribute is absent from the layout.
        bgColor = ta.getColor(R.styleable.CrowdProgressBar_bgColor, 0xFF2C2C2D);
        // The default of 12 is in pixels, since getDimension returns pixels.
        bgHeight = ta.getDimension(R.styleable.CrowdProgressBar_bgHeight, 12);
        progressColor = ta.getColor(R.styleable.CrowdProgressBar_progressColor, 0xFFA99971);
        ta.recycle();
    }

    private void initPaint() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        // Centres the track on the 50-pixel icon row. With bgHeight 12, top = 25 - 6 = 19, so the
        // bar spans y 19..31.
        top = (int) (50 / 2f - bgHeight / 2);
        if (bgRectF == null) {
            bgRectF = new RectF();
        }
        // Leaves room for one icon plus a bgHeight gap on each side. With width 300 and bgHeight
        // 12, the track runs from x 62 to x 238.
        bgRectF.set(bgHeight + BITMAP_WIDTH, top, width - BITMAP_WIDTH - bgHeight, top + bgHeight);
        progressRectF = new RectF(bgHeight + 50, top, (width - (50 + bgHeight) * 2) * progressPercent, top + bgHeight);
        Log.d(TAG, "onSizeChanged: " + progressPercent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        Log.d(TAG, "onDraw: " + mode + " " + progressPercent);
        // Fill starts at the track's left edge and grows by progressPercent of the track length,
        // width - 2*(50+bgHeight). With width 300 and bgHeight 12 the length is 176: at 0.5 the
        // right edge is 88+62 = 150, and at 1.0 it is 238, the track's end.
        progressRectF = new RectF(bgHeight + 50, top, (width - (50 + bgHeight) * 2) * progressPercent + 50 + bgHeight, top + bgHeight);
        super.onDraw(canvas);
        drawBg(canvas);
        // At zero progress no fill is drawn, so no zero-width rounded rectangle appears.
        if (progressPercent != 0f) {
            drawProgress(canvas);
        }
        // Icons are drawn after the bars so they sit on top.
        drawStartBitmap(canvas);
        drawEndBitmap(canvas);
    }

    /**
     * 画进度条背景
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        canvas.drawRoundRect(bgRectF, bgHeight / 2, bgHeight / 2, bgPaint);
    }

    /**
     * 画进度条
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        canvas.drawRoundRect(progressRectF, bgHeight / 2, bgHeight / 2, progressPaint);
    }

    /**
     * 画进度条左侧的图标
     *
     * @param canvas
     */
    private void drawStartBitmap(Canvas canvas) {
        if (startBitmap == null) {
            // Decoded once on the first draw and then reused from the field.
            startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_yellow);
        }
        // The whole bitmap (null source rect) is scaled into the 50x50 box at the top-left corner.
        bitmapRectF = new RectF(0, 0, BITMAP_WIDTH, BITMAP_HEIGHT);
        canvas.drawBitmap(startBitmap, null, bitmapRectF, bitmapPaint);
    }

    /**
     * 画进度条右侧的图标
     */
    private void drawEndBitmap(Canvas canvas) {
        if (endBitmap == null) {
            endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_gray);
        }
        // Right icon box runs from width-50 to width at the same height as the left one.
        bitmapRectF = new RectF(width - BITMAP_WIDTH, 0, width, BITMAP_HEIGHT);
        canvas.drawBitmap(endBitmap, null, bitmapRectF, bitmapPaint);
    }

    /**
     * 画进度条小圆点
     *
     * @param canvas
     */
    private void drawProgressBitmap(Canvas canvas) {
        switch (mode) {
            case MODE_ONE:
                progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_one);
                break;
            case MODE_TWO:
                progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_two);
                break;
            default:
                progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_one);
                break;
        }
        if (progressPercent == 0f) {
            bitmapRectF = new RectF(bgHeight + BITMAP_WIDTH, 0, bgHeight + BITMAP_WIDTH * 2, BITMAP_HEIGHT);
        } else if (progressPercent == MAX_PROGRESS) {
            bitmapRectF = new RectF(width - BITMAP_WIDTH * 2 - bgHeight, 0, width - BITMAP_WIDTH - bgHeight, BITMAP_HEIGHT);
        } else {
            bitmapRectF = new RectF(((width - (bgHeight + BITMAP_WIDTH) * 2) * progressPercent + bgHeight), 0, (width - (bgHeight + BITMAP_WIDTH) * 2) * progressPercent + BITMAP_WIDTH + bgHeight, BITMAP_HEIGHT);
        }
        canvas.drawBitmap(progressBitmap, null, bitmapRectF, bitmapPaint);
    }

    /**
     * 刷新视图
     *
     * @param progressPercent
     * @param mode
     */
    public void setProgress(float progressPercent, int mode) {
        this.mode = mode;
        // Worked cases: 0.05 becomes 0.1, 1.5 becomes 1.0, -0.2 becomes 0, and exactly 0 stays 0,
        // which leaves the bar unfilled.
        if (progressPercent > 0 && progressPercent < MIN_PROGRESS) {
            this.progressPercent = 0.1f;
        } else if (progressPercent > 1) {
            this.progressPercent = MAX_PROGRESS;
        } else if (progressPercent < 0) {
            this.progressPercent = 0;
        } else {
            this.progressPercent = progressPercent;
        }
        // postInvalidate lets callers set progress from any thread.
        postInvalidate();
    }
}
