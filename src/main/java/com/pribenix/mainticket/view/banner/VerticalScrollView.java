/*
 * A ScrollView that stacks inflated item views in a vertical column and, once started, steps
 * through them on a timer. The adapter gives the item count and layout resource, and fills in each
 * inflated view; setTabAdapter rebuilds the column from it. A handler drives the cycle: every
 * spentTime ms it smooth-scrolls one item further, and after the last item a second message jumps
 * back to the top. Touches are consumed, so only the timer moves the content.
 */
package com.pribenix.mainticket.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    BannerScrollViewItem mTabAdapter;
    private LinearLayout mLinearLayout;
    private int curIndex = 0;
    /**
     * Added to curIndex on each tick, so with 1 the view advances one item down per step.
     */
    private int direction = 1;
    /**
     * Delay in milliseconds between automatic steps.
     */
    private int spentTime = 3000;
    private double mScrollFactor = 1.0;
    private final static int SCROLL_WHAT = 0x63;
    private final static int SCROLL_WHAT_B = 0x3E7;
    MyHandler myHandler;
    private boolean mAutoScroll = false;

    public VerticalScrollView(Context context) {
        super(context);
        init(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        myHandler = new MyHandler();
    }

    /**
     * Scrolls so the child's top-left corner meets the viewport origin; item must be an existing
     * child index.
     */
    public void setCurrentItem(int item) {
        View currentView = mLinearLayout.getChildAt(item);
        int newX = (int) currentView.getX();
        int newY = (int) currentView.getY();
        smoothScrollTo(newX, newY);
        curIndex = item;
        // Example: with 4 items, reaching index 3 schedules the jump to the top 300 ms later.
        if (item == mTabAdapter.getSize() - 1) {//如果滚到最后一个，快速滚回0位置
            myHandler.sendEmptyMessageDelayed(SCROLL_WHAT_B, 300);
        }
    }

    /**
     * Rebuilds the column with one child per adapter position, in order.
     */
    private void notifyDataSetChanged() {
        mLinearLayout.removeAllViews();
        for (int i = 0; i < mTabAdapter.getSize(); i++) {
            if (mTabAdapter != null) {
                addTab(i);
            }
        }
        this.requestLayout();
    }

    /**
     * Clearing pending messages first stops repeated calls from stacking timers; the view then
     * snaps to the top and the first step follows after spentTime.
     */
    public void startAutoScroll() {
        myHandler.removeMessages(SCROLL_WHAT);
        myHandler.removeMessages(SCROLL_WHAT_B);
        curIndex = 0;
        mAutoScroll = true;
        myHandler.sendEmptyMessageDelayed(SCROLL_WHAT_B, 300);
        myHandler.sendEmptyMessageDelayed(SCROLL_WHAT, spentTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after startAutoScroll; curIndex is kept, so stepping continues from the
        // current item.
        if (mAutoScroll) {
            myHandler.removeMessages(SCROLL_WHAT);
            myHandler.sendEmptyMessageDelayed(SCROLL_WHAT, spentTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        myHandler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    private void addTab(int position) {
        // Inflated against the column without attaching it, so the resource's layout params apply;
        // the view is added after it is filled in.
        final View view = LayoutInflater.from(getContext()).inflate(mTabAdapter.mResId, mLinearLayout, false);
        mTabAdapter.getView(view, position);
        mLinearLayout.addView(view);
    }

    public void setTabAdapter(BannerScrollViewItem adapter) {
        this.mTabAdapter = adapter;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swallow touches so the user cannot scroll manually
        return true;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_WHAT:
                    // At the last child nothing scrolls but the timer still reschedules; the reset
                    // message sets curIndex to 0, so the next tick goes to item 1.
                    if (curIndex + direction < mLinearLayout.getChildCount()) {
                        setCurrentItem(curIndex+direction);
                    }
                    myHandler.removeMessages(SCROLL_WHAT);
                    myHandler.sendEmptyMessageDelayed(SCROLL_WHAT, spentTime);
                    break;
                case SCROLL_WHAT_B:
                    // Instant jump, with no animation.
                    scrollTo(0, 0);
                    curIndex = 0;
                    break;
            }
        }
    }

}
