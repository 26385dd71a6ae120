/*
 * Extends ViewPager so that, when looping is enabled, setCurrentItem wraps any index into the
 * adapter's page range.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose page moves wrap around from the last page to the first while looping is on.
 */
public class EasyViewPager extends ViewPager {

    private boolean enableLoop;

    public EasyViewPager(Context context) {
        super(context);
    }

    public EasyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableLoop(boolean enableLoop) {
        this.enableLoop = enableLoop;
    }

    @Override
    public void setCurrentItem(int item) {
        // With no adapter, count is 0 and the item passes through unchanged, which also avoids a
        // modulo by zero.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (enableLoop && count > 0) {
            // Maps any int into 0 to count-1, negatives included: with 5 pages, 5 becomes 0 and -1
            // becomes 4.
            item = (item % count + count) % count;
        }
        super.setCurrentItem(item);
    }

    public void addOnViewPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
