/*
 * Draws one dot per adapter page in a centred horizontal row and highlights the dot for the
 * current page. setViewPager builds the dots and subscribes to page changes, and every page
 * selection recolours all dots through select. When the pager's parent is an UltraViewPager, that
 * outer view's adapter supplies the count. The selected position is then folded into range with a
 * modulo.
 */
package com.pribenix.mainticket.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * A row of dots, one per page of the attached ViewPager (of the adapter a looping UltraViewPager repeats); the current
 * page's dot is highlighted.
 */
public class LoopDotasIndicator extends LinearLayout {

    /**
     * The pager currently listened to, kept so its listener can be removed when another pager is
     * attached.
     */
    private ViewPager viewPager;

    public LoopDotasIndicator(Context context) {
        this(context, null);
    }

    public LoopDotasIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * A single listener instance, so the same object that was added can later be removed.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching first stops an earlier pager from still recolouring these dots.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        // For a pager inside an UltraViewPager, the outer view's adapter is used rather than the
        // pager's own. A missing adapter gives zero dots.
        PagerAdapter adapter = pager.getParent() instanceof UltraViewPager ? ((UltraViewPager) pager.getParent()).getAdapter() : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Dots are 6 dp converted with the screen density. At density 3 that is 18 px, with 9 px
        // margins on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        pager.addOnPageChangeListener(pageListener);
        // Colours the dots right away, because no page event fires for the page already showing.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            // position % count maps a looping position onto a dot: position 9 with 4 dots selects
            // dot 1. With no dots the loop body never runs, so the modulo by zero is never
            // reached.
            bg.setColor(i == position % count ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(bg);
        }
    }
}
