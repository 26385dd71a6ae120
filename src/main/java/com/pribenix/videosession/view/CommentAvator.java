/*
 * A RelativeLayout subclass that adds no behaviour of its own; each constructor only forwards to
 * the matching RelativeLayout constructor.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommentAvator extends RelativeLayout {
    public CommentAvator(Context context) {
        super(context);
    }

    public CommentAvator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentAvator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
