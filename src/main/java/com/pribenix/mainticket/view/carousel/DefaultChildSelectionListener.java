/*
 * Wires clicks on carousel children. A click on the middle item goes to the supplied listener,
 * while a click on any other item smooth-scrolls it into the middle by its offsetToCenter. One
 * shared click handler is set on each child as it attaches and cleared as it detaches.
 */
package com.pribenix.mainticket.view.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Clicks on carousel items: the middle item reports the click, any other item slides to the middle.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    public static void initCenterItemListener(final OnCenterItemClickListener listener, final RecyclerView recyclerView,
                                              final CarouselLayoutManager manager) {
        final View.OnClickListener click = v -> {
            // Compares layout positions, matching getCenterItemPosition, which returns getPosition
            // of a child.
            int position = recyclerView.getChildLayoutPosition(v);
            if (position == manager.getCenterItemPosition()) {
                listener.onCenterItemClicked(recyclerView, manager, v);
            } else if (manager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(manager.offsetToCenter(v), 0);
            } else {
                recyclerView.smoothScrollBy(0, manager.offsetToCenter(v));
            }
        };
        // Only children attached after this call get the handler, so call it before items are laid
        // out. Clearing on detach drops the handler from views leaving the screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(click);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
