// Replacement of UltraViewPager for this project (androidx): a ViewPager holder with infinite looping and scrollNextPage.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {
    private static final int LOOP_RATIO = 400;
    private final ViewPager viewPager;
    private boolean infiniteLoop;
    private PagerAdapter realAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public UltraViewPager(Context context) { this(context, null); }

    public UltraViewPager(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() { return viewPager; }

    public PagerAdapter getAdapter() { return realAdapter; }

    public void setInfiniteLoop(boolean enableLoop) {
        if (infiniteLoop == enableLoop) return;
        infiniteLoop = enableLoop;
        if (realAdapter != null) setAdapter(realAdapter);
    }

    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        if (adapter == null) {
            viewPager.setAdapter(null);
            return;
        }
        viewPager.setAdapter(new LoopAdapter(adapter));
        int count = adapter.getCount();
        if (isLooping()) viewPager.setCurrentItem(count * LOOP_RATIO / 2, false);
    }

    private boolean isLooping() { return infiniteLoop && realAdapter != null && realAdapter.getCount() > 1; }

    public void setOffscreenPageLimit(int limit) { viewPager.setOffscreenPageLimit(limit); }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        if (listener != null) viewPager.addOnPageChangeListener(listener);
    }

    public void setCurrentItem(int item) { viewPager.setCurrentItem(item); }

    public int getCurrentItem() { return viewPager.getCurrentItem(); }

    public boolean scrollNextPage() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() <= 0) return false;
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (!infiniteLoop) return false;
            next = 0;
        }
        viewPager.setCurrentItem(next, true);
        return true;
    }

    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() { notifyDataSetChanged(); }
            });
        }

        private int real(int position) {
            int count = adapter.getCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() { return isLooping() ? adapter.getCount() * LOOP_RATIO : adapter.getCount(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return adapter.isViewFromObject(view, object); }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { return adapter.instantiateItem(container, real(position)); }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { adapter.destroyItem(container, real(position), object); }

        @Override
        public void startUpdate(ViewGroup container) { adapter.startUpdate(container); }

        @Override
        public void finishUpdate(ViewGroup container) { adapter.finishUpdate(container); }

        @Override
        public int getItemPosition(Object object) { return adapter.getItemPosition(object); }

        @Override
        public CharSequence getPageTitle(int position) { return adapter.getPageTitle(real(position)); }

        @Override
        public float getPageWidth(int position) { return adapter.getPageWidth(real(position)); }
    }
}
