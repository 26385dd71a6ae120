/*
 * A text view that switches between a folded state of two lines and an expanded state of up to six
 * lines. Scrolling is switched on only while expanded. Callers read the state with isFold and
 * change it with setFold, which resets both the line limit and the movement method.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class MaxLinesTextView extends AppCompatTextView {
    /**
     * Starts as folded, with the 2-line limit applied by the constructors.
     */
    private boolean isFold = true;
    /**
     * Text longer than six lines stays reachable when expanded, because the scrolling movement
     * method is active then.
     */
    private static final int MAX_LINES = 6;
    private static final int MIN_LINES = 2;
    public MaxLinesTextView(Context context) {
        super(context);
        setMaxLines(MIN_LINES);
    }

    public MaxLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MIN_LINES);
    }
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only delegates to the base class; setting text does not change the fold state or the
        // line limit.
        super.setText(text, type);
    }
    /**
     * 是否折叠
     */
    public boolean isFold() {
        return isFold;
    }
    /**
     * 设置折叠
     */
    public void setFold(boolean isFold) {
        // The flag is stored before the view changes, so isFold always reflects the last call even
        // when the same state is set twice.
        this.isFold = isFold;
        if (isFold) {
            MaxLinesTextView.this.setMaxLines(MIN_LINES);
            setMovementMethod(null);//关闭滚动，折叠后不可滑动
        } else {
            MaxLinesTextView.this.setMaxLines(MAX_LINES);//展开后恢复到最大行
            setMovementMethod(ScrollingMovementMethod.getInstance());//展开后可滑动
        }
        invalidate();//重绘
    }
}
