/*
 * Text view that starts folded at 2 lines; setFold switches between 2 plain lines and up to 6
 * lines that can scroll.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class MaxLinesTextView extends AppCompatTextView {
    private static final int MIN_LINES = 2;
    private static final int MAX_LINES =6;
    /**
     * Starts true to match the 2-line limit set in both constructors. Only setFold changes it, so
     * it does not follow setMaxLines calls made elsewhere.
     */
    private boolean isFold = true;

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
        // Delegates unchanged; it does not touch the fold state.
        super.setText(text, type);
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
        if (fold) {
            setMaxLines(MIN_LINES);
            // Removing the movement method stops scrolling while folded. Unfolded,
            // ScrollingMovementMethod lets text beyond 6 lines scroll.
            setMovementMethod(null);
        } else {
            setMaxLines(MAX_LINES);
            setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        invalidate();
    }

}
