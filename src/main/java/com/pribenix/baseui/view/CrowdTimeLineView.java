/*
 * Vertical list of history rows with a drawn timeline. setData inflates one row per record and
 * appends it. onDraw marks rows with hollow rings at the left margin and joins the first and last
 * rings with a dashed line. A ring's y is the row's top plus its top padding plus the top-margin
 * attribute, so the rings follow the row layout. drawFirstPoint and drawLastPoint store the end
 * coordinates in fields that drawBetweenLine reads, so in each pass they must run before it.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.bean.CrowdHistoryBean;
import com.pribenix.baseui.R;

import java.util.List;

public class CrowdTimeLineView extends LinearLayout {

    /**
     * Horizontal position of every ring and of the dashed line, in pixels.
     */
    private int mLineMarginLeft;
    private int mLineMarginTop;
    private int mPointSize;
    private int mPointColor;
    private int mLineColor;
    private int mLineStrokeWidth;
    private Paint mLinePaint;
    private Paint mPointPaint;
    private Context mContext;
    /**
     * Ring centres written by drawFirstPoint and drawLastPoint during each draw pass and read by
     * drawBetweenLine.
     */
    private int mFirstX;
    private int mFirstY;
    private int mLastX;
    private int mLastY;

    public CrowdTimeLineView(Context context) {
        this(context, null);
    }

    public CrowdTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrowdTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CrowdTimeLineView);
        // Defaults apply when an attribute is unset and are raw pixels, not dp: 10, 16 and 2 px
        // here.
        mLineMarginLeft = array.getDimensionPixelOffset(R.styleable.CrowdTimeLineView_line_margin_left, 10);
        mLineMarginTop = array.getDimensionPixelOffset(R.styleable.CrowdTimeLineView_line_margin_top, 16);
        mLineStrokeWidth = array.getDimensionPixelOffset(R.styleable.CrowdTimeLineView_line_stroke_width, 2);
        mLineColor = array.getColor(R.styleable.CrowdTimeLineView_line_color, 0XFF979797);
        mPointSize = array.getDimensionPixelSize(R.styleable.CrowdTimeLineView_point_size, 8);
        mPointColor = array.getColor(R.styleable.CrowdTimeLineView_point_color, 0XFFE4CD95);
        array.recycle();
        // ViewGroup subclasses skip onDraw by default, so without this the timeline would never be
        // painted.
        setWillNotDraw(false);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Dash pattern is 6 px drawn then a 6 px gap, starting at phase 0.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setDither(true);
        mPointPaint.setColor(mPointColor);
        mPointPaint.setStrokeWidth(4);
        // Stroke style makes each point a hollow ring of radius mPointSize with a 4 px outline.
        mPointPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are dispatched, so rows paint over the line and rings.
        drawTimeline(canvas);
    }

    private void drawTimeline(Canvas canvas) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // With a single child only its ring is drawn, since a line needs two end points.
            if (childCount > 1) {
                drawFirstPoint(canvas);
                drawLastPoint(canvas);
                drawBetweenLine(canvas);
            } else {
                drawFirstPoint(canvas);
            }
        }
    }

    /**
     * 绘制第一个点
     *
     * @param canvas
     */
    private void drawFirstPoint(Canvas canvas) {
        View childAt = getChildAt(0);
        if (childAt != null) {
            // Example: child top 100, top padding 12 and margin 16 give y = 128.
            int y = childAt.getTop() + childAt.getPaddingTop() + mLineMarginTop;
            mFirstX = mLineMarginLeft;
            mFirstY = y;
            canvas.drawCircle(mFirstX, mFirstY, mPointSize, mPointPaint);
        }
    }

    /**
     * 绘制最后一个点
     *
     * @param canvas
     */
    private void drawLastPoint(Canvas canvas) {
        View childAt = getChildAt(getChildCount() - 1);
        if (childAt != null) {
            int y = childAt.getTop() + childAt.getPaddingTop() + mLineMarginTop;
            mLastX = mLineMarginLeft;
            mLastY = y;
            canvas.drawCircle(mLastX, mLastY, mPointSize, mPointPaint);
        }
    }

    /**
     * 绘制中间线和点
     *
     * @param canvas
     */
    private void drawBetweenLine(Canvas canvas) {
        // The line runs straight down at x = mLineMarginLeft from the first ring's centre to the
        // last.
        canvas.drawLine(mFirstX, mFirstY, mLastX, mLastY, mLinePaint);
        // Rings for every row except the last, which drawLastPoint already drew; row 0 is drawn
        // again at the same spot.
        for (int i = 0; i < getChildCount() - 1; i++) {
            int y = getChildAt(i).getTop() + getChildAt(i).getPaddingTop() + mLineMarginTop;
            canvas.drawCircle(mFirstX, y, mPointSize, mPointPaint);
        }
    }

    public int getLineMarginLeft() {
        return mLineMarginLeft;
    }

    public void setLineMarginLeft(int lineMarginLeft) {
        // invalidate schedules a redraw so the rings and line move at once; children are not laid
        // out again.
        mLineMarginLeft = lineMarginLeft;
        invalidate();
    }

    public void setData(List<CrowdHistoryBean> recordList) {
        // Rows are appended after existing children, so a second call adds more rows rather than
        // replacing them. A null or empty list changes nothing.
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                CrowdHistoryBean crowdHistoryBean = recordList.get(i);
                // attachToRoot false returns the row itself with params built for this layout;
                // addView then attaches it.
                View timeLineView = LayoutInflater.from(mContext).inflate(R.layout.crowd_timeline_item, this, false);
                TextView tvTitle = (TextView) timeLineView.findViewById(R.id.tv_title);
                TextView tvTime = (TextView) timeLineView.findViewById(R.id.tv_time);
                // Null or empty values are shown as an empty string.
                tvTitle.setText(TextUtils.isEmpty(crowdHistoryBean.getCrowdName()) ? "" : crowdHistoryBean.getCrowdName());
                tvTime.setText(TextUtils.isEmpty(crowdHistoryBean.getCrowdTime()) ? "" : crowdHistoryBean.getCrowdTime());
                addView(timeLineView);
            }
        }
    }
}
