/*
 * Draws a dashed vertical line centred in the view, built from rounded rectangles of fixed height.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VerticalLine extends View {
    private Paint mPaintLine;
    private int mLineHeight;

    public VerticalLine(Context context) {
        this(context,null);
    }

    public VerticalLine(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public VerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaintLine = new Paint();
        mPaintLine.setColor(Color.parseColor("#979797"));
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.FILL );
        // Segment height in pixels; filled and empty segments alternate at this size.
        mLineHeight= 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width, used as the centre x; each dash spans 2 pixels either side of it.
        int lineWidth = getMeasuredWidth()/2;
        int totalLineNum = getMeasuredHeight()/mLineHeight;
        for(int i=0;i<=totalLineNum;i++){//绘制虚线
            // Only even segments are drawn: a height of 45 gives four segments and indices 0 to 4,
            // drawing rects at 0–10, 20–30 and 40–50, so the inclusive bound adds a last dash that
            // can run past the bottom.
            if(i%2==0){
                RectF rect;
                rect = new RectF(lineWidth- 2 ,i*mLineHeight, lineWidth+2,(i+1)*mLineHeight);

                canvas.drawRoundRect(rect,4,4,mPaintLine);
            }
        }

    }
}
