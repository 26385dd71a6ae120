/*
 * Draws a vertical node timeline at x = 50 px on top of its children, with one node per child at
 * that child's vertical centre, computed as bottom minus half the measured height. dispatchDraw
 * paints in four steps: a grey bar from the first node to the last, a grey dot on every node, gold
 * bar segments up to node mProgress, and gold dots with a larger ringed dot on node mProgress.
 * setProgress picks that node index and redraws.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 节点进度图
 */
public class CrowdfundingDetialProgressView extends LinearLayout {

    private int mLineCenter=50;
    /**
     * Index of the current node; the earlier nodes and the segments between them are drawn as
     * completed.
     */
    private int mProgress=2;

    private Paint mPaintBg,mPaintProgress,mPaintProgressHighLight;
    private RectF mRectLineBg;
    public CrowdfundingDetialProgressView(Context context) {
        this(context, null);
    }

    public CrowdfundingDetialProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrowdfundingDetialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaintBg = new Paint();
        mPaintBg.setColor(Color.parseColor("#2C2C2D"));
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.FILL);

        mPaintProgress = new Paint();
        mPaintProgress.setColor(Color.parseColor("#A99971"));
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.FILL);


        mPaintProgressHighLight = new Paint();
        mPaintProgressHighLight.setColor(Color.parseColor("#CAA15A"));
        mPaintProgressHighLight.setAntiAlias(true);
        mPaintProgressHighLight.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Drawing after super.dispatchDraw puts the timeline on top of the children, and each later
     * step paints over the earlier ones.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvasBgLine(canvas);
        canvasBgDot(canvas);
        canvasProgressLine(canvas);
        canvasProgress(canvas);
    }

    private void canvasBgLine(Canvas canvas) {
        // 没有节点时不画背景线
        if (getChildCount() == 0) return;
        View firstChild = getChildAt(0);
        View childAt = getChildAt(getChildCount() - 1);
        int top = firstChild.getBottom() - (firstChild.getMeasuredHeight()/2);
        int bottom = childAt.getBottom() - (childAt.getMeasuredHeight()/2);

        // The bar is 8 px wide (x 46 to 54), so it sits under the 12 px-radius dots.
        mRectLineBg = new RectF(mLineCenter  -  4, top, mLineCenter  +  4, bottom);
        canvas.drawRoundRect(mRectLineBg,10, 10, mPaintBg);
    }


    private void canvasBgDot(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int top = childAt.getBottom() - (childAt.getMeasuredHeight()/2);
            canvas.drawCircle(mLineCenter, top, 12, mPaintBg);
        }
    }

    private void canvasProgressLine(Canvas canvas) {
        // Draws segment i to i+1 for each i below mProgress. With 5 children and progress 2, that
        // gives segments 0–1 and 1–2. Nothing is drawn with fewer than two children or when
        // progress is not below the child count.
        if(getChildCount()<=1||mProgress>=getChildCount()) return;
        for (int i = 0; i < mProgress; i++) {
            View childAt = getChildAt(i);
            View childAtNext = getChildAt(i+1);
            int top = childAt.getBottom() - (childAt.getMeasuredHeight()/2);
            int bottom = childAtNext.getBottom() - (childAtNext.getMeasuredHeight()/2);
            RectF rect = new RectF(mLineCenter  -  4, top, mLineCenter  +  4, bottom);
            canvas.drawRoundRect(rect,10, 10, mPaintProgress);
        }
    }

    /**
     * Earlier nodes get 12 px gold dots. Node mProgress gets a white 20 px circle with a 16 px
     * highlight circle over it, which leaves a 4 px white ring.
     */
    private void canvasProgress(Canvas canvas) {
        if(mProgress>=getChildCount())return;
        for (int i = 0; i <= mProgress; i++) {
            View childAt = getChildAt(i);
            if(i==mProgress){
                int top = childAt.getBottom() - (childAt.getMeasuredHeight()/2);
                mPaintProgressHighLight.setColor(Color.WHITE);
                canvas.drawCircle(mLineCenter, top, 20, mPaintProgressHighLight);
                // Restores the highlight colour after the white ring, so the shared paint is
                // correct on the next draw.
                mPaintProgressHighLight.setColor(Color.parseColor("#CAA15A"));
                canvas.drawCircle(mLineCenter, top, 16, mPaintProgressHighLight);
                return;
            }
            int top = childAt.getBottom() - (childAt.getMeasuredHeight()/2);
            canvas.drawCircle(mLineCenter, top, 12, mPaintProgress);
        }
    }

    /**
     *
     * @param progress 也就是index
     */
    public void setProgress(int progress){
        mProgress=progress;
        invalidate();
    }
}
