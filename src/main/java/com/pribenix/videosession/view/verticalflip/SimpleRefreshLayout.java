/*
 * Pull-down-to-refresh container: a tall header sits above the content, and the whole layout
 * scrolls to negative Y while the user drags down. A drag is taken from the children only when
 * ACTION_DOWN landed inside a rectangle supplied by the intercept listener and the inner view is
 * at its top, or the header is already showing. onTouchEvent then scrolls by a damped share of the
 * finger movement. On release, restoreScroll either parks the layout at the refresh height and
 * notifies the listener, or animates back to zero. A delayed handler message later returns it to
 * zero, while scrollTo clamps every position to zero or below and keeps isHeaderHidden current.
 */
package com.pribenix.videosession.view.verticalflip;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.jess.arms.utils.BaseSystemUtils;
import com.pribenix.bubbleview.Callback;
import com.pribenix.videosession.R;

public class SimpleRefreshLayout extends RelativeLayout {
    private final static String TAG = "SimpleRefreshLayout";

    private final static int MSG_REFRESH = 4097;
    /**
     * Static, so it is shared by all instances and reset to -240 pixels by each constructor; a
     * release scrolled above it (more negative) starts a refresh.
     */
    public static int mRefreshHeight;

    private int mHeaderHeight;
    private View mHeaderView, mInnerView;
    private int mTouchSlop;
    /**
     * True only while scrollY is 0; scrollTo recomputes it after every scroll attempt.
     */
    private boolean isHeaderHidden = true;

    /**
     * Baseline for incremental deltas; it is reset on every down and after each counted move, so
     * each move measures only the distance since the previous one.
     */
    private float mLastY;

    private OnRefreshListener mRefreshListener;

    private OnInterceptListener mOnInterceptListener;
    /**
     * Set on ACTION_DOWN when an intercept listener exists and the touch is inside one of its
     * rectangles; a move can be stolen from children only while this is true.
     */
    private boolean isIntercept = false;

    /**
     * One-shot callback run when the next restore animation ends, then cleared.
     */
    private Callback mCallback;

    public SimpleRefreshLayout(Context context) {
        this(context, null);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = BaseSystemUtils.dip2px(context, 500);
        mRefreshHeight = -240;
        // Inflated with no parent, so the LayoutParams given to addView below decide its size.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.flip_refresh_header, null);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Shifted up by its full height so it sits above the top edge and shows only when the
        // layout scrolls to a negative Y.
        mHeaderView.setTranslationY(-mHeaderHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The intercept check reads this child's scrollY on every move, so a child tagged
        // "innerview" must exist before touches arrive.
        mInnerView = findViewWithTag("innerview");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Records the baseline for every gesture before children or interception see it.
                mLastY = ev.getY();
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                isIntercept = false;
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                Log.i(TAG, "onInterceptTouchEvent_down");
                mLastY = ev.getY();
                if (null != mOnInterceptListener) {
                    if (findIsInterceptView((int) ev.getX(), (int) ev.getY())) {
                        Log.i(TAG, "onInterceptTouchEvent_down_true");
                        isIntercept = true;
                    } else {
                        isIntercept = false;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float curY = ev.getY();
                float dy = curY - mLastY;
                // Passes when the move exceeds the touch slop and either the header is visible
                // (any direction) or the inner view is at its top and the finger moves down.
                // Example: slop 8, dy 12, inner scrollY 0 passes; the event is stolen only if
                // isIntercept is also true.
                if (Math.abs(dy) > mTouchSlop && (!isHeaderHidden || (mInnerView.getScrollY() == 0 && dy > 0))) {
                    Log.i(TAG, "onInterceptTouchEvent_move_true");
                    // Updated even when not intercepting, so the next check measures from this
                    // point.
                    mLastY = curY;
                    if (isIntercept) return true;
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.i(TAG, "onTouchEvent_down");
                mLastY = event.getY();
            }
            // Claiming the down keeps the following moves coming here.
            return true;
            case MotionEvent.ACTION_MOVE: {
                Log.i(TAG, "onTouchEvent_move");
                float curY = event.getY();
                float dy = curY - mLastY;
                // Damps the drag: a 100 px pull down gives scrollBy(0, -40), and scrollBy goes
                // through the overridden scrollTo and its clamping.
                scrollBy(0, (int) (-dy / 2.5));
                // A new drag cancels any pending automatic return, so the header is not pulled
                // back mid-gesture.
                mHandler.removeMessages(MSG_REFRESH);
                mLastY = curY;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                restoreScroll();
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    private boolean dispatchInnerChild(MotionEvent ev) {
        ev.setAction(MotionEvent.ACTION_CANCEL);
        MotionEvent cancelEvent = MotionEvent.obtain(ev);
        dispatchTouchEvent(ev);
        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
        return dispatchTouchEvent(cancelEvent);
    }

    public void restoreScroll() {
        int scrollY = getScrollY();
        // Example with mRefreshHeight -240: a release at -300 animates to -240, calls onRefresh
        // and schedules a return after 4000 ms; a release at -100 just animates to 0.
        if (scrollY < mRefreshHeight) {
            restoreAnim(mRefreshHeight);
            if (null != mRefreshListener) mRefreshListener.onRefresh(this);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 4000);
        } else {
            restoreAnim(0);
        }
    }

    /**
     * Handler created without an explicit Looper; each MSG_REFRESH animates the layout back to
     * zero.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                restoreAnim();
            }
        }
    };

    @Override
    public void scrollTo(int x, int y) {
        if (null != mRefreshListener) {
            // While the listener reports a refresh in progress, every scroll is ignored, including
            // animation frames.
            if (mRefreshListener.isRefresh()) return;
        }
        // Positive values are clamped to 0, so only a downward pull can move the layout.
        if (y > 0) y = 0;
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isHeaderHidden = getScrollY() == 0;
    }

    public boolean isHeaderHidden() {
        return isHeaderHidden;
    }

    /**
     * The callback fires once, when this return animation ends.
     */
    public void restoreAnim(Callback callback) {
        this.mCallback = callback;
        restoreAnim();
    }

    public void restoreAnim() {
        restoreAnim(0);
        // Also drops any queued return, so a manual restore is not followed by a second one.
        mHandler.removeMessages(MSG_REFRESH);
    }

    public void refreshComplete() {
        // Ends the refresh by scheduling the return to zero 150 ms later.
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 150);
    }

    public void restoreAnim(int tarValue) {
        // Animates from the current scroll to the target over 150 ms; each frame goes through
        // scrollTo, so clamping and the refreshing check apply.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), tarValue);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        animator.addUpdateListener(animation ->scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != mCallback) {
                    mCallback.onAnimaEnd();
                    // Cleared after firing, so it runs at most once.
                    mCallback = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        mOnInterceptListener = listener;
    }

    /**
     * Returns true if the point lies in any non-null rectangle from the listener. It returns false
     * when there is no listener or the array is null. The listener is queried again on every loop
     * check and access.
     */
    public boolean findIsInterceptView(int x, int y){
        if (null != mOnInterceptListener && null != mOnInterceptListener.isInterceptRect(this)){
            for ( int i =0; i< mOnInterceptListener.isInterceptRect(this).length; i++){
                if (mOnInterceptListener.isInterceptRect(this)[i] != null){
                    Rect rect = mOnInterceptListener.isInterceptRect(this)[i];
                    Log.i(TAG,"findIsInterceptView_"+"viewp=("+x+","+y+"),("+rect.left+","+rect.top+","+rect.right+","+rect.bottom+")");
                    if (rect.contains(x , y)) return true;
                }
            }
        }
        return false;
    }

    /**
     * scrollTo consults isRefresh to freeze scrolling; restoreScroll calls onRefresh when a pull
     * passes the refresh height.
     */
    public interface OnRefreshListener {
        boolean isRefresh();

        void onRefresh(SimpleRefreshLayout view);
    }

}
