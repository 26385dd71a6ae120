/*
 * Lays out text tags left to right and wraps them onto a new line when the next tag would not fit,
 * with 6 dp gaps between tags and between lines. setTags replaces all children with new TagViews
 * and routes their clicks to one shared listener. onMeasure and onLayout apply the same wrapping
 * rule. The first uses it to size the container; the second collects each line and hands it to
 * layoutLine for horizontal alignment.
 */
package com.pribenix.baseui.view.widget.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自动换行的标签容器
 */
public class TagContainerLayout extends ViewGroup {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final List<TagView> tagViews = new ArrayList<>();
    private int gravity = Gravity.START;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (6 * density);
        verticalSpace = (int) (6 * density);
    }

    public void setTags(String... tags) {
        setTags(Arrays.asList(tags));
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        tagViews.clear();
        // A null list just leaves the container empty.
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // The position is the index in the given list, empty entries included, so it matches
            // getTagView and the caller's data.
            final int position = i;
            final String text = tags.get(i);
            TagView tagView = new TagView(getContext(), text);
            // Empty text yields a hidden tag that still holds its index, so later tags keep their
            // positions.
            tagView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            tagView.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after setTags.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(position, text);
                }
            });
            tagView.setOnLongClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(position, text);
                }
                // Returning true consumes the long press so no click follows.
                return true;
            });
            tagViews.add(tagView);
            addView(tagView);
        }
    }

    public TagView getTagView(int position) {
        return tagViews.get(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means no wrapping, so all tags go on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the line already holds a tag, so a tag wider than the space still
            // gets its own line. With room 200 and tags 80, 80 and 50, the line grows to 80, then
            // 80+6+80=166; 166+6+50=222 exceeds 200, so the 50 starts line two.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the loop never closes; with no visible tags only the padding
        // remains.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Breaks lines against the actual width using the same rule as onMeasure, so the two must
        // change together.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (!line.isEmpty() && lineWidth + horizontalSpace + w > maxWidth) {
                layoutLine(line, lineWidth, top, maxWidth);
                top += lineHeight + verticalSpace;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : horizontalSpace) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            line.add(child);
        }
        // Places the final line, which the loop leaves open.
        layoutLine(line, lineWidth, top, maxWidth);
    }

    private void layoutLine(List<View> line, int lineWidth, int top, int maxWidth) {
        // Resolves START or END against the layout direction. Only the horizontal part of the
        // gravity is used, and anything other than centre or right aligns left.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int left = getPaddingLeft();
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left += (maxWidth - lineWidth) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            left += maxWidth - lineWidth;
        }
        for (View child : line) {
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + horizontalSpace;
        }
    }
}
