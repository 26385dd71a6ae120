/*
 * Text view that shows a status label after a small filled dot in the same color as the text.
 * setSate sizes the dot to 4dp, builds it as an oval and places it as the left compound drawable,
 * then applies the color and label.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.SystemUtils;

public class FanStateView extends androidx.appcompat.widget.AppCompatTextView {
    private int size = 0;

    public FanStateView(Context context) {
        super(context);
    }


    public FanStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSate(int state, String text, String color) {
        // size has to be set before getShape runs, because the drawable reads it for its intrinsic
        // bounds.
        size = SystemUtils.dip2px(getContext(), 4);
        setCompoundDrawablesWithIntrinsicBounds(getShape(color), null, null, null);
        setTextColor(ColorUtil.parseColor(color));
        setText(text);
    }

    public enum State {
        FREE, SHOWING, OFF
    }

    private Drawable getShape(String color) {
        GradientDrawable drawable = new GradientDrawable();
        // The stroke is 1px in the same color as the fill, so the dot appears as one solid circle.
        drawable.setSize(size, size);//  设置大小
        drawable.setShape(GradientDrawable.OVAL);  //设置形状
        drawable.setStroke(1, ColorUtil.parseColor(color));
        drawable.setColor(ColorUtil.parseColor(color));
        return drawable;
    }
}
