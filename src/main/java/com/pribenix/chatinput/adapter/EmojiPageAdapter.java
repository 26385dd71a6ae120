/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem adds the stored page to
 * the container and destroyItem removes it, so the same views are reused rather than recreated.
 */
package com.pribenix.chatinput.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 表情分页
 */
public class EmojiPageAdapter extends PagerAdapter {
    private final List<View> mPages;

    public EmojiPageAdapter(List<View> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each stored page serves as its own key object, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
