package com.jess.arms.utils.visibilityitem.calculator;

import com.jess.arms.utils.visibilityitem.scroll_utils.ItemsPositionGetter;

/**
 * Receives the visible item range while the list scrolls and once it goes idle.
 */
public interface ListItemsVisibilityCalculator {
    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int lastVisibleItem, int visibleItemCount);

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int lastVisibleItem);
}
