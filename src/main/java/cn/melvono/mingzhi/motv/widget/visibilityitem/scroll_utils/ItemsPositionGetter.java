/*
 * Abstracts a scrolling container's child views and visible position range so visibility logic can
 * query them.
 */
package cn.melvono.mingzhi.motv.widget.visibilityitem.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {

    View getChildAt(int position);
    int getLastVisiblePosition();
    int getFirstVisiblePosition();
    int getChildCount();
    int indexOfChild(View view);
}
