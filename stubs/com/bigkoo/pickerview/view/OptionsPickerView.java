// Replacement of Android-PickerView (OptionsPickerView) for this project: a single-level option wheel.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int option1, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor, null);
        this.listener = listener;
        this.selected = option1;
        wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        String[] labels = new String[Math.max(1, optionsItems.size())];
        labels[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) labels[i] = String.valueOf(optionsItems.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(Math.max(0, selected), labels.length - 1));
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }
}
