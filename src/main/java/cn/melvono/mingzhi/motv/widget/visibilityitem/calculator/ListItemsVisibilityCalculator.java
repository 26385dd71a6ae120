/*
 * Contract for reacting to list scrolling: onScroll receives the visible range and count during
 * scrolling, and onScrollStateIdle receives the range once scrolling stops.
 */
package cn.melvono.mingzhi.motv.widget.visibilityitem.calculator;

import cn.melvono.mingzhi.motv.widget.visibilityitem.scroll_utils.ItemsPositionGetter;

public interface ListItemsVisibilityCalculator {
    void onScroll(ItemsPositionGetter mItemsPositionGetter, int firstVisibleItem, int lastVisibleItem, int visibleItemCount);
    void onScrollStateIdle(ItemsPositionGetter mItemsPositionGetter, int firstVisibleItem, int lastVisibleItem);
}
