package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pribenix.baseui.view.CircleImageView;

/**
 * A round picture without a border, for the festival pendant.
 */
public class CircleImageViewNormal extends CircleImageView {

    public CircleImageViewNormal(Context context) {
        super(context);
    }

    public CircleImageViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
