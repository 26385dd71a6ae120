/*
 * Lets a downward drag on a FrameLayout enlarge its first child once its last child can no longer
 * scroll up. onInterceptTouchEvent watches the gesture and switches into pulling mode.
 * onTouchEvent then turns finger travel into a scale through pull(), and on release animates the
 * header back to normal size. The header is scaled from its top-centre, and each offset is also
 * reported to an optional MoveListener.
 */
package com.pribenix.baseui.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉放大头图：第一个子 View 是头图，最后一个是可滚动内容；内容在顶部时下拉，头图随之放大
 */
public class ScaleHeaderView extends FrameLayout {
    /**
     * Upper bound on the extra scale, so the header grows to at most 1.4 times its size.
     */
    private final float mMaxScale = 0.4f;
    private final int touchSlop;
    private float downY;
    private float downX;
    private boolean pulling;
    private MoveListener moveListener;

    public interface MoveListener {
        void onMove(int offsetY);
    }

    public ScaleHeaderView(Context context) {
        this(context, null);
    }

    public ScaleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public View getHeaderView() {
        return getChildAt(0);
    }

    public float getmMaxScale() {
        return mMaxScale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no separate header and content, so nothing is
        // intercepted.
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = getChildAt(getChildCount() - 1);
            // A pull starts only on a downward move past the touch slop that is more vertical than
            // horizontal, while the content is already at its top.
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !content.canScrollVertically(-1)) {
                pulling = true;
                // Resetting the start point makes the pull begin from zero instead of jumping by
                // the slop distance.
                downY = ev.getY();
            }
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel becomes the offset, and any movement back above the start
                // point is clamped to zero.
                pull(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                View header = getHeaderView();
                // Inverts the scale formula to recover the current offset: scale 1.2 on a 500 px
                // header gives 100, which animates down to 0 over 200 ms.
                float start = (header.getScaleY() - 1f) * header.getHeight();
                ValueAnimator animator = ValueAnimator.ofFloat(start, 0).setDuration(200);
                animator.addUpdateListener(animation -> pull((float) animation.getAnimatedValue()));
                animator.start();
                return true;
            default:
                return true;
        }
    }

    private void pull(float offset) {
        View header = getHeaderView();
        // Skipped before layout, because the offset is divided by the header height.
        if (header.getHeight() == 0) {
            return;
        }
        // With a 500 px header, an offset of 100 gives 1.2; an offset of 300 would give 1.6 but is
        // capped at 1.4.
        float scale = 1f + Math.min(mMaxScale, offset / header.getHeight());
        header.setPivotX(header.getWidth() / 2f);
        header.setPivotY(0);
        header.setScaleX(scale);
        header.setScaleY(scale);
        if (moveListener != null) {
            moveListener.onMove((int) offset);
        }
    }
}
