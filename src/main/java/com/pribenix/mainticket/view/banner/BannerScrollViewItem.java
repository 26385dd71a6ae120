package com.pribenix.mainticket.view.banner;

/**
 * Supplies the rows of a VerticalScrollView: the row layout, how many rows, and how to fill one.
 */
public abstract class BannerScrollViewItem {

    public int mResId;

    public BannerScrollViewItem(int resId) {
        this.mResId = resId;
    }

    public abstract int getSize();

    public abstract void getView(android.view.View view, int position);
}
