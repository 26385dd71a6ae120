/*
 * Page dots for a top banner. All behaviour comes from LoopDotasIndicator; attachToViewPager
 * simply calls setViewPager.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.pribenix.mainticket.view.banner.LoopDotasIndicator;

/**
 * The page dots under the ticket home's top banner.
 */
public class TopBannerIndicatorView extends LoopDotasIndicator {

    public TopBannerIndicatorView(Context context) {
        super(context);
    }

    public TopBannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dots are built from the adapter's page count at call time, so call this after the adapter is
     * set, and again if the count changes.
     */
    public void attachToViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }
}
