/*
 * A RecyclerView that never consumes touch events in its own onTouchEvent, so user drags do not
 * scroll it through that handler.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MarqueeRecyclerView extends RecyclerView {
    private int widthSum = 0;


    public MarqueeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeRecyclerView(Context context) {
        this(context, null);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 不处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false skips RecyclerView's drag handling and reports the event as unhandled,
        // so it goes back to the parent views; scrolling started from code still works.
        return false;
    }
}
