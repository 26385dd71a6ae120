/*
 * Text view that applies the shared typeface held in FontUtil.scTopText when it is set, and
 * otherwise keeps the default typeface.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribenix.baseui.utils.FontUtil;

/**
 * 顶部横幅数字用的字体
 */
public class SCTopBannerTextView extends AppCompatTextView {

    public SCTopBannerTextView(Context context) {
        this(context, null);
    }

    public SCTopBannerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface is read only when the view is built. Setting FontUtil.scTopText later does
        // not change views that already exist.
        if (FontUtil.scTopText != null) {
            setTypeface(FontUtil.scTopText);
        }
    }
}
