package com.jess.arms.utils.visibilityitem.calculator;

/**
 * The callback for plain rows (NormalVisibilityItem): activation goes straight to the item.
 */
public class NormalDefaultSingleItemCalculatorCallback extends DefaultSingleItemCalculatorCallback {
}
