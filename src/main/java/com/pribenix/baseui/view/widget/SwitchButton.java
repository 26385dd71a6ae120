/*
 * A SwitchCompat for settings toggles that adds no behaviour; both constructors pass straight
 * through to the superclass.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 设置页的开关
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
