/*
 * Lays out RecyclerView items in one horizontal row. When looping is on and fewer views are
 * attached than there are items, it wraps from the last position to the first and back, so
 * scrolling never reaches an end. onLayoutChildren fills the visible width starting from position
 * 0. scrollHorizontallyBy has fill add views at the edge being scrolled toward, shifts every
 * child, then calls recycle to drop views that left the screen. addAt is where views are added,
 * measured and placed.
 */
package com.pribenix.baseui.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表，开启循环后首尾相接可无限滚动
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Read only by fill during scrolling; changing it does not re-lay out the children already
     * attached.
     */
    private boolean looperEnable = true;

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all attached views are scrapped so none remain on screen.
        if (getItemCount() <= 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // The pre-layout pass used for predictive animations is skipped; views are laid out only
        // in the real pass.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        // Stops once the next left edge reaches the width, so only the visible items and the one
        // crossing the right edge are added.
        for (int i = 0; i < getItemCount() && left < getWidth(); i++) {
            left = addAt(recycler, i, left, false);
        }
    }

    /**
     * When placing before, the view goes in at index 0 so that child order matches screen order;
     * fill relies on this when it reads the first and last child. Returns the new outer edge: edge
     * minus the width before, edge plus the width after.
     */
    private int addAt(RecyclerView.Recycler recycler, int position, int edge, boolean before) {
        View view = recycler.getViewForPosition(position);
        if (before) {
            addView(view, 0);
        } else {
            addView(view);
        }
        // Zero extra used space, so each child is measured against the full parent.
        measureChildWithMargins(view, 0, 0);
        int w = getDecoratedMeasuredWidth(view);
        int h = getDecoratedMeasuredHeight(view);
        int top = getPaddingTop();
        if (before) {
            layoutDecorated(view, edge - w, top, edge, top + h);
            return edge - w;
        }
        layoutDecorated(view, edge, top, edge + w, top + h);
        return edge + w;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A positive dx moves content left and reveals items on the right. The return value is the
        // distance actually consumed.
        int travel = fill(dx, recycler);
        if (travel == 0) {
            return 0;
        }
        // Children move opposite to the consumed distance. recycle runs after the move so it sees
        // the views at their new positions.
        offsetChildrenHorizontal(-travel);
        recycle(travel, recycler);
        return travel;
    }

    private int fill(int dx, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0) {
            return 0;
        }
        // Looping is allowed only while fewer views are attached than items exist, so each
        // position appears once at a time. It is recomputed after each added view.
        boolean canLoop = looperEnable && getChildCount() < getItemCount();
        if (dx > 0) {
            while (true) {
                View last = getChildAt(getChildCount() - 1);
                int right = getDecoratedRight(last);
                // Content past the inner right edge already covers the whole scroll, so all of dx
                // is consumed.
                if (right - dx >= getWidth() - getPaddingRight()) {
                    return dx;
                }
                int next = getPosition(last) + 1;
                if (next >= getItemCount()) {
                    if (!canLoop) {
                        // Without looping, the scroll is clamped to the remaining content. A last
                        // child ending 30px past the inner right edge allows at most 30px, and 0
                        // when it is already flush.
                        return Math.max(0, right - (getWidth() - getPaddingRight()));
                    }
                    next = 0;
                }
                addAt(recycler, next, right, false);
                canLoop = looperEnable && getChildCount() < getItemCount();
            }
        }
        while (true) {
            View first = getChildAt(0);
            int left = getDecoratedLeft(first);
            // Mirror of the rightward case for negative dx: the first child, moved by -dx, still
            // reaches the left padding.
            if (left - dx <= getPaddingLeft()) {
                return dx;
            }
            int prev = getPosition(first) - 1;
            if (prev < 0) {
                if (!canLoop) {
                    // The clamp is zero or negative. A first child starting 20px left of the
                    // padding gives -20, so scrolling stops flush; it gives 0 once the child is at
                    // or right of the padding.
                    return Math.min(0, left - getPaddingLeft());
                }
                prev = getItemCount() - 1;
            }
            addAt(recycler, prev, left, true);
            canLoop = looperEnable && getChildCount() < getItemCount();
        }
    }

    private void recycle(int dx, RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Only the side scrolled away from is checked: a leftward move drops views wholly left
            // of 0, a rightward move drops views wholly past the width. Iterating from the end
            // keeps the remaining indices valid while removing.
            if (dx > 0 && getDecoratedRight(child) < 0 || dx < 0 && getDecoratedLeft(child) > getWidth()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }
}
