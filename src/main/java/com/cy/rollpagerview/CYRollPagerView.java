/*
 * Adds no behaviour: both constructors pass straight through to RollPagerView, and the
 * two-argument one is what layout inflation calls.
 */
package com.cy.rollpagerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里使用的轮播控件
 */
public class CYRollPagerView extends RollPagerView {

    public CYRollPagerView(Context context) {
        this(context, null);
    }

    public CYRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
