/*
 * Thumbnail image view that keeps a 16:9 shape by deriving its height from its width.
 */
package com.pribenix.baseplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 缩略图控件
 *
 */
public class ThumbImageView extends AppCompatImageView {

    public ThumbImageView(Context context) {
        super(context);
    }

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is set from the width spec with EXACTLY, ignoring the height spec. A width of
        // 1920 gives 1920*9/16 = 1080; integer division rounds down, so 100 gives 56.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY));
    }
}
