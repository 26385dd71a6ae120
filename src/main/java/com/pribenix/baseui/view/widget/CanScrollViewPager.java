/*
 * ViewPager whose swipe paging can be switched off with setScanScroll(false). When off, it neither
 * intercepts nor handles touches, so events reach the pages' children. Paging from code, such as
 * setCurrentItem, is unaffected.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager
 */
public class CanScrollViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public CanScrollViewPager(Context context) {
        super(context);
    }

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled the superclass never sees the event, so its drag tracking does not start.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
