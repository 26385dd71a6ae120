/*
 * A FrameLayout with no added behaviour; the two shorter constructors chain down to the
 * three-argument one.
 */
package com.pribenix.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleTrack extends FrameLayout {


    public BubbleTrack(Context context) {
        this(context, null);
    }

    public BubbleTrack(Context context, AttributeSet attrs) {
        // Passing 0 means no default style attribute from the theme is looked up.
        this(context, attrs, 0);
    }

    public BubbleTrack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
