/*
 * Snaps a carousel when scrolling comes to rest. It asks the CarouselLayoutManager for the item
 * nearest the middle and smooth-scrolls by that item's pixel offset. Other layout managers are
 * ignored.
 */
package com.pribenix.mainticket.view.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When a carousel stops scrolling, slides the nearest item into the middle.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acting only on idle avoids fighting a drag or fling still in progress.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager manager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View center = manager.findViewByPosition(manager.getCenterItemPosition());
        // Null when the position has no attached view, as with -1 in an empty carousel.
        if (center == null) {
            return;
        }
        int offset = manager.offsetToCenter(center);
        // The smooth scroll ends in another idle state. There the offset is 0, so the snapping
        // stops.
        if (offset != 0) {
            if (manager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(offset, 0);
            } else {
                recyclerView.smoothScrollBy(0, offset);
            }
        }
    }
}
