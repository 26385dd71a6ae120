/*
 * Draws a row of round dots, one per page, with the selected dot opaque white and the rest
 * translucent white. setCount rebuilds the dots and reapplies the remembered selection.
 * setupWithViewPager keeps the selection in step with page changes.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页指示点：当前页为亮点
 */
public class IndicatorView extends LinearLayout {

    private int mSelect;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        removeAllViews();
        // Dots are 6 dp wide and tall, with half that as side margins. At density 3, each dot is
        // 18 px with 9 px on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            android.view.View dot = new android.view.View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Reapplying the stored index colors the new dots. An index past the end leaves every dot
        // dim.
        setSelect(mSelect);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
    }

    public void setSelect(int position) {
        mSelect = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every call rebuilds each dot's background, so the work grows with the number of
            // dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}
