/*
 * A TextView capped at three lines. Each click toggles between that cap and unlimited lines, and
 * updateText folds the text again before replacing it.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown folded to a few lines; each click folds or unfolds it.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;
    /**
     * Starts false, matching the cap set in the constructor.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
    }

    public void updateText(String text) {
        expanded = false;
        setMaxLines(FOLDED_LINES);
        setText(text);
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super, so an attached OnClickListener already sees the new line
        // cap.
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        return super.performClick();
    }
}
