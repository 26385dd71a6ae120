/*
 * TextView that applies a shared custom typeface from MMDataUtils in every constructor; when that
 * typeface is null, the default from the theme or attributes stays.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jess.arms.app.MMDataUtils;

/**
 * 自定义字体TextView
 */
public class SCTextView extends AppCompatTextView {

    public SCTextView(Context context) {
        super(context);
        initTypeface(context);
    }

    public SCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context);
    }

    public SCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context);
    }

    private void initTypeface(Context context) {
        // Read at each construction, so views created before the font is set keep the default.
        if(MMDataUtils.getInstance().customFont != null){
            setTypeface(MMDataUtils.getInstance().customFont);
        }

    }
}
