/*
 * Lays items out in one row or column. After every layout and scroll step it gives each child its
 * distance from the middle, measured in child sizes, hides children beyond maxVisibleItems, and
 * applies any PostLayoutListener transformation. After layout it pads the RecyclerView by half the
 * space beside an item, so the first and last items can reach the middle. The middle item is
 * recomputed after layout and when scrolling goes idle, and listeners hear only when it changes.
 */
package com.pribenix.mainticket.view.carousel;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-row carousel: the items are padded so that any of them can sit in the middle, each child is
 * transformed by its distance from the middle, and the middle item is reported once scrolling stops.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    /**
     * When null, only the alpha rule runs; no scale or translation is applied.
     */
    private PostLayoutListener postLayoutListener;
    /**
     * The default is so large that no child is ever hidden in practice.
     */
    private int maxVisibleItems = Integer.MAX_VALUE;
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * The last reported middle position. It starts at -1, so the first layout that has children
     * notifies the listeners.
     */
    private int centerItemPosition = -1;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // With clip-to-padding off, children can draw inside the padding added in
        // onLayoutCompleted, so items beside the middle stay visible.
        view.setClipToPadding(false);
    }

    private boolean horizontal() {
        return getOrientation() == HORIZONTAL;
    }

    /**
     * Returns the child's offset from the middle in units of its own size along the scroll axis;
     * negative means before the middle. Width 200 with child centre 500 in a 600-wide view gives
     * (500-300)/200 = 1. A zero size returns 0 instead of an infinite or NaN result.
     */
    private float distance(View child) {
        float size = horizontal() ? child.getWidth() : child.getHeight();
        float childCenter = horizontal() ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float center = horizontal() ? getWidth() / 2f : getHeight() / 2f;
        return size == 0 ? 0 : (childCenter - center) / size;
    }

    /** Pixels the given child is away from the middle of the carousel. */
    int offsetToCenter(View child) {
        // The pixel amount to smooth-scroll to centre the child; odd sums are truncated toward
        // zero. Left 400, right 600, width 600 gives (1000-600)/2 = 200.
        return horizontal() ? (child.getLeft() + child.getRight() - getWidth()) / 2 : (child.getTop() + child.getBottom() - getHeight()) / 2;
    }

    public int getCenterItemPosition() {
        // Scans the attached children for the smallest absolute distance. The strict comparison
        // lets the earlier child win a tie, and -1 is returned when nothing is attached.
        View best = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (best == null || Math.abs(distance(child)) < Math.abs(distance(best))) {
                best = child;
            }
        }
        return best == null ? -1 : getPosition(best);
    }

    private void transformChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float diff = distance(child);
            // Children more than maxVisibleItems plus half an item away become transparent. With
            // 2, a child at distance 2.6 is hidden and one at 2.4 stays visible.
            child.setAlpha(Math.abs(diff) > maxVisibleItems + 0.5f ? 0f : 1f);
            if (postLayoutListener != null) {
                // The returned transformation is applied as given; a null result would throw here.
                ItemTransformation t = postLayoutListener.transformChild(child, diff, getOrientation());
                child.setScaleX(t.mScaleX);
                child.setScaleY(t.mScaleY);
                child.setTranslationX(t.mTranslationX);
                child.setTranslationY(t.mTranslationY);
            }
        }
    }

    private void updateCenter() {
        int position = getCenterItemPosition();
        // Listeners fire only when the position changes, in the order they were added.
        if (position != centerItemPosition) {
            centerItemPosition = position;
            for (OnCenterItemSelectionListener l : listeners) {
                l.onCenterItemChanged(position);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0 && recyclerView != null) {
            View first = getChildAt(0);
            // The first attached child's size sets the padding for both ends. A view 1080 wide
            // with a 600 wide item gives 240 on each side.
            int pad = horizontal() ? (getWidth() - first.getWidth()) / 2 : (getHeight() - first.getHeight()) / 2;
            int current = horizontal() ? recyclerView.getPaddingLeft() : recyclerView.getPaddingTop();
            // Applying the padding only when it differs stops the layout that setPadding requests
            // from repeating without end.
            if (pad > 0 && pad != current) {
                RecyclerView rv = recyclerView;
                // The change is posted, not made directly, because it requests a new layout while
                // the current one is finishing.
                rv.post(() -> {
                    if (horizontal()) {
                        rv.setPadding(pad, rv.getPaddingTop(), pad, rv.getPaddingBottom());
                    } else {
                        rv.setPadding(rv.getPaddingLeft(), pad, rv.getPaddingRight(), pad);
                    }
                });
            }
        }
        // Runs on every layout, even when the padding is about to change, so children match their
        // current positions.
        transformChildren();
        updateCenter();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Transforms after the parent has moved the children, so distances reflect the new
        // positions. The centre listeners are not told until scrolling is idle.
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The middle is reported only when scrolling settles, not on every frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            updateCenter();
        }
    }

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
