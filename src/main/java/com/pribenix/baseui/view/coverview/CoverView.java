/*
 * Lays out views from a CoverAdapter in one row so that they overlap. Each child is inflated,
 * bound and placed from the left edge, shifted right by its index times a step, and centered
 * vertically. RelativeLayout draws later children on top, so each item covers part of the one
 * before.
 */
package com.pribenix.baseui.view.coverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jess.arms.utils.BaseSystemUtils;

/**
 * @description:可扩展childView覆盖特效.
 */

public class CoverView extends RelativeLayout{
    private CoverAdapter mAdapter;
    private int mMargin = 0;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMargin = BaseSystemUtils.dip2px(context, 20);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setCoverAdapter(CoverAdapter adapter) {
        // Old children go first, so a null adapter just clears the view while the previous adapter
        // reference is kept.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        this.mAdapter = adapter;
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            View childZero = mAdapter.inflateView();
            mAdapter.bindView(childZero, i);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With the default 20dp step at density 2 the step is 40px, so children sit at 0, 40
            // and 80px; items wider than the step overlap.
            params.leftMargin = mMargin * i;
            addView(childZero, params);
        }
    }

    public CoverAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Takes pixels, unlike the dp default, and only affects the next setCoverAdapter call.
     */
    public void setMarginLeft(int margin) {
        this.mMargin = margin;
    }
}
