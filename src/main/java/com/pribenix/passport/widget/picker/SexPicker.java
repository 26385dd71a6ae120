/*
 * Offers the fixed gender options 保密, 男 and 女 through OptionPicker; onlyMaleAndFemale drops the
 * first.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;

/**
 * 选择性别
 */
public class SexPicker extends OptionPicker {

    public SexPicker(Activity activity) {
        super(activity, new String[]{"保密", "男", "女"});
    }

    public void onlyMaleAndFemale() {
        // 去掉“保密”选项
        options.remove(0);
    }
}
