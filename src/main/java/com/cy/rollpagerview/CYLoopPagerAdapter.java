/*
 * Subclasses supply a layout id and bind each page through ViewHolder. instantiateItem inflates a
 * fresh view for every page and maps the pager position back to a data index. The constructor
 * registers a listener on the RollPagerView's ViewPager that forwards scroll offsets with the real
 * index. notifyDataSetChanged recentres the pager and restarts autoplay, and because
 * getItemPosition returns POSITION_NONE, every data change rebuilds all pages.
 */
package com.cy.rollpagerview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环的轮播适配器：页数是真实条数的若干倍，position对真实条数取余得到数据
 */
public abstract class CYLoopPagerAdapter<T> extends PagerAdapter {

    /**
     * With 5 items the pager has 1000 pages. With one item or none there is no loop, just that
     * many pages.
     */
    private static final int LOOP_TIMES = 200;

    private final RollPagerView mRollPagerView;
    private final List<T> mData = new ArrayList<>();

    public CYLoopPagerAdapter(RollPagerView rollPagerView) {
        this(rollPagerView, null);
    }

    public CYLoopPagerAdapter(RollPagerView rollPagerView, List<T> data) {
        mRollPagerView = rollPagerView;
        // The given list is copied into mData, so later changes to the caller's list are not seen.
        // getData returns mData itself; edits made to it show after notifyDataSetChanged.
        if (data != null) {
            mData.addAll(data);
        }
        rollPagerView.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This guard avoids a modulo by zero while the data is empty.
                if (getRealCount() > 0) {
                    CYLoopPagerAdapter.this.onPageScrolled(position % getRealCount(), positionOffsetPixels);
                }
            }
        });
    }

    public abstract int getItemLayoutID(int realPosition, T item);

    public abstract void bindDataToView(ViewHolder holder, int realPosition, T item);

    public int getItemType(int realPosition) {
        return 0;
    }

    public void onItemClick(int realPosition, T item) {
    }

    public void onPageScrolled(int realPosition, int positionOffsetPixels) {
    }

    public List<T> getData() {
        return mData;
    }

    public int getRealCount() {
        return mData.size();
    }

    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * LOOP_TIMES;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getRealCount() > 1) {
            ViewPager pager = mRollPagerView.getViewPager();
            if (pager.getAdapter() == this && pager.getCurrentItem() < getRealCount()) {
                // For example, 5 items give 1000 pages, and 500 - 500 % 5 = 500, a page that maps
                // to item 0 with hundreds of pages to swipe either way. This runs only while the
                // pager uses this adapter and still sits in the first copy of the data (current
                // item below the real count), so a user further along is not sent back.
                pager.setCurrentItem(getCount() / 2 - (getCount() / 2) % getRealCount(), false);
                mRollPagerView.resume();
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changed data is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int realPosition = position % getRealCount();
        final T item = mData.get(realPosition);
        View view = LayoutInflater.from(container.getContext())
                .inflate(getItemLayoutID(realPosition, item), container, false);
        bindDataToView(new ViewHolder(view), realPosition, item);
        // The listener captures realPosition and item at inflate time. Since every data change
        // rebuilds the pages, these stay current.
        view.setOnClickListener(v -> onItemClick(realPosition, item));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View getView(int viewId) {
            // Each found view is cached by id, so later binds on the same page skip the tree
            // search.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mItemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        /**
         * The view is cast without a check, so the id must name a TextView.
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
            return this;
        }
    }
}
