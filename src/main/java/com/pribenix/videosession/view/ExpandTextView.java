/*
 * Holds the full text and an expanded flag. Collapsed, it shows at most three lines with an end
 * ellipsis; expanded, it shows the whole text followed by a clickable "了解更多" span. A click on the
 * view calls toggle, which flips the flag, redraws through show and tells the listeners: the state
 * listener before and after, and the expand listener with progress 1 or 0. Setting new text
 * through setText(String) always returns to the collapsed state.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows a few lines and opens to the whole text on a tap, with a "learn more" link when open.
 */
public class ExpandTextView extends AppCompatTextView {
    /**
     * Number of lines shown while collapsed.
     */
    private static final int SHRINK_LINES = 3;
    private CharSequence fullText = "";
    private boolean expanded;
    /**
     * expandColor is applied as the link text color in the collapsed state. moreColor paints the
     * more span in the expanded state.
     */
    private int expandColor = Color.WHITE;
    private int moreColor = Color.WHITE;
    private OnExpandStateListener stateListener;
    private OnExpandListener expandListener;

    public interface OnExpandStateListener {
        void onExpandStart();

        void onExpandEnd();

        void onShrinkStart();

        void onShrinkEnd();
    }

    public interface OnExpandListener {
        void onLookMore();

        void onExpand(float progess);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes taps to the ClickableSpan. Without it, the more link would not
        // respond.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(v -> toggle());
    }

    public void setActionTextColor(int expandColor, int moreColor) {
        this.expandColor = expandColor;
        this.moreColor = moreColor;
    }

    public void setOnExpandStateListener(OnExpandStateListener listener) {
        this.stateListener = listener;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setText(String text) {
        // Null becomes empty text, and each new text starts collapsed.
        fullText = text == null ? "" : text;
        expanded = false;
        show();
    }

    public android.widget.TextView text() {
        return this;
    }

    /** It takes the height of its lines, whatever height its parent gives it (a list row adds it 1 px high). */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params);
    }

    public void setActionViewVisible(int visibility) {
        // The value only changes whether the view is clickable. No view is shown or hidden.
        setClickable(visibility == View.VISIBLE);
    }

    public void setActionViewBg(int color) {
        // The given color becomes the highlight drawn behind a pressed link.
        setHighlightColor(color);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (stateListener != null) {
            // The start callback fires before the flag flips, so it is chosen by the old state.
            // The end callback fires after, so it is chosen by the new state.
            if (expanded) stateListener.onShrinkStart(); else stateListener.onExpandStart();
        }
        expanded = !expanded;
        show();
        // Progress is only ever 1 or 0, and it is reported after the text has been redrawn.
        if (expandListener != null) expandListener.onExpand(expanded ? 1f : 0f);
        if (stateListener != null) {
            if (expanded) stateListener.onExpandEnd(); else stateListener.onShrinkEnd();
        }
    }

    private void show() {
        // The collapsed state shows the plain full text, so the more span exists only while
        // expanded.
        if (!expanded) {
            setMaxLines(SHRINK_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
            super.setText(fullText);
            setLinkTextColor(expandColor);
            return;
        }
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        // Two spaces separate the text from the link, and start is taken after them. For the text
        // "abc", the span covers indexes 5 to 9.
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText).append("  ");
        int start = builder.length();
        builder.append("了解更多");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (expandListener != null) expandListener.onLookMore();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(moreColor);
                // The link is drawn in moreColor without the default underline.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder);
    }
}
