/*
 * Single-wheel picker over a list of strings copied from the constructor array. show() preselects
 * the stored item, and confirm returns the string under the wheel.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 单列选项选择器
 */
public class OptionPicker extends BottomPicker {

    protected ArrayList<String> options;
    private String selectedItem;
    private OnOptionPickListener onOptionPickListener;
    private final NumberPicker column;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        options = new ArrayList<>(Arrays.asList(items));
        column = addColumn();
    }

    public void setSelectedItem(String item) {
        selectedItem = item;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    public void show() {
        // indexOf returns -1 for a missing or null item, and that becomes 0, so the first option
        // is selected.
        setValues(column, options, Math.max(0, options.indexOf(selectedItem)));
        super.show();
    }

    @Override
    protected void onSubmit() {
        // With no options the callback is skipped, since the wheel's single slot has no string
        // behind it.
        if (onOptionPickListener != null && !options.isEmpty()) {
            onOptionPickListener.onOptionPicked(options.get(column.getValue()));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }
}
