// Replacement of Android-PickerView (OptionsPickerBuilder) for this project.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int option1;
    private int submitColor = Color.BLUE;
    private int cancelColor = Color.BLUE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only option1 is kept here; the library also keeps option2 and option3 for the second and
     * third wheels.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) { this.option1 = option1; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, option1, submitColor, cancelColor);
    }
}
