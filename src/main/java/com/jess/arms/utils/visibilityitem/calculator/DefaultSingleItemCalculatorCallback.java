/*
 * Calculator callback that passes activation and deactivation to the ListItem's own setActive and
 * deactivate, with the view and adapter position the calculator chose.
 */
package com.jess.arms.utils.visibilityitem.calculator;

import android.view.View;

import com.jess.arms.utils.visibilityitem.items.ListItem;

/**
 * Passes activation and deactivation straight to the item.
 */
public class DefaultSingleItemCalculatorCallback implements SingleListViewItemActiveCalculator.Callback<ListItem> {

    @Override
    public void activateNewCurrentItem(ListItem item, View view, int position) {
        item.setActive(view, position);
    }

    @Override
    public void deactivateCurrentItem(ListItem item, View view, int position) {
        item.deactivate(view, position);
    }
}
