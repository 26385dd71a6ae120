/*
 * Adds nothing to the base calculator but a constructor that only accepts the normal-row callback,
 * so the pairing is checked at compile time.
 */
package com.jess.arms.utils.visibilityitem.calculator;

import com.jess.arms.utils.visibilityitem.items.ListItem;

import java.util.List;

/**
 * The single-active-item calculator for plain rows (NormalVisibilityItem).
 */
public class NormalSingleListViewItemActiveCalculator extends SingleListViewItemActiveCalculator {

    public NormalSingleListViewItemActiveCalculator(NormalDefaultSingleItemCalculatorCallback callback, List<? extends ListItem> listItems) {
        super(callback, listItems);
    }
}
