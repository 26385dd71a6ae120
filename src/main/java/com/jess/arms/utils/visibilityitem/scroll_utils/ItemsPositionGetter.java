package com.jess.arms.utils.visibilityitem.scroll_utils;

import android.view.View;

/**
 * Gives a calculator access to the laid-out rows of a list; getChildAt takes an adapter position
 * and returns null for a row that is not laid out.
 */
public interface ItemsPositionGetter {

    View getChildAt(int position);

    int getLastVisiblePosition();

    int getFirstVisiblePosition();

    int getChildCount();

    int indexOfChild(View view);
}
