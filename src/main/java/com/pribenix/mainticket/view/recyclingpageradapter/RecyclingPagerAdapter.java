/*
 * Pages are plain views. destroyItem removes a page from its container and keeps it in a stack.
 * instantiateItem pops the most recent one, offers it to getView as convertView, and adds the view
 * it returns.
 */
package com.pribenix.mainticket.view.recyclingpageradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that hands removed page views back to getView for reuse, as a list adapter does.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Holds views without regard to their former position, so getView must fully rebind any
     * convertView it receives.
     */
    private final List<View> recycled = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Null when nothing has been recycled yet, as for the first pages.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the page key, so an identity comparison is enough.
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
