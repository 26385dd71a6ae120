/*
 * Builds a list row whose first child fills the row and whose other visible children sit side by
 * side beyond its right edge, revealed by scrolling the whole layout horizontally. Measuring sums
 * the menu widths into menuWidth, which bounds both dragging and the fully open position. Touch
 * handling detects a horizontal drag, follows the finger, and on release snaps open or shut with
 * an animator. A static reference tracks the row last opened, so touching another row closes it
 * first.
 */
package com.pribenix.baseui.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的列表项：第一个子 View 是内容，其余是依次排在右侧的菜单
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Shared by every instance; it records one open row at a time and is cleared on close or
     * detach.
     */
    private static SwipeMenuLayout sOpened;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Disabling jumps straight to closed with no animation.
        if (!swipeEnable) {
            if (animator != null) {
                animator.cancel();
            }
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row is as wide as an exact spec, otherwise as wide as its content.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        // Each menu is forced to the content's height while its width is left free.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        // Padding is added only vertically, and children are placed from the top padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content takes the row's full measured width, so menus start just outside the
            // visible area.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch on any other row closes the one left open.
                if (sOpened != null && sOpened != this) {
                    sOpened.smoothClose();
                }
                // While open, a touch on the still-visible part of the content is taken over so
                // that lifting the finger closes the row; with width 400 and scroll 120, touches
                // left of x 280 are intercepted.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims the gesture once it moves horizontally past the slop and more than
                // vertically, and stops the parent list from taking it.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises the scroll: scroll 50, last x 300 and current
                    // x 280 give 70, which is then clamped to the range 0 to menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu width the row opens, otherwise it closes; with menus 160
                // wide, a scroll of 90 opens and 80 closes. A tap without dragging always closes.
                if (dragging && getScrollX() > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    public void smoothExpand() {
        // Recorded before the animation runs, so a touch on another row during the animation
        // already closes this one.
        sOpened = this;
        animator(menuWidth);
    }

    public void smoothClose() {
        if (sOpened == this) {
            sOpened = null;
        }
        animator(0);
    }

    private void animator(int toX) {
        // Any running animation is cancelled first so two animators never fight over the scroll;
        // if the scroll is already at the target, nothing new starts.
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == toX) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), toX).setDuration(200);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpened == this) {
            sOpened = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Resets the scroll so the row shows closed if it is attached again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
