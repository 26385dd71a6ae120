// Replacement of SmartRefreshLayout 1.x for this project: wraps one content view with a header and footer, pull gestures, refresh/load-more state and listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterFollowWhenNoMoreData = false;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mFooterNoMoreData = false;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() { return SmartRefreshLayout.this; }

        @Override
        public RefreshKernel setState(RefreshState state) { notifyState(state); return this; }
    };
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) { sHeaderCreator = creator; }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) { sFooterCreator = creator; }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) mRefreshHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && mRefreshFooter == null) mRefreshFooter = (RefreshFooter) child;
            else if (mContent == null) mContent = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) findChildren();
        // With no header creator set, no header is added, and pulling down does nothing; the
        // library falls back to a built-in header.
        if (mRefreshHeader == null && sHeaderCreator != null) setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                contentHeight = child.getMeasuredHeight();
            } else {
                int hs = child.getLayoutParams().height > 0 ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(height > 0 ? height : Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hs);
            }
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int h = mode == MeasureSpec.EXACTLY ? height : contentHeight + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) h = Math.min(h, height);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            mContent.layout(left + lp.leftMargin, top + lp.topMargin + mSpinner,
                    left + lp.leftMargin + mContent.getMeasuredWidth(), top + lp.topMargin + mSpinner + mContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View v = mRefreshHeader.getView();
            // The header always sits right above the content and moves with it; the library can
            // also place a header behind it, in front of it or scaled with it, by its spinner
            // style.
            v.layout(0, mSpinner - v.getMeasuredHeight(), v.getMeasuredWidth(), mSpinner);
        }
        if (mRefreshFooter != null) {
            View v = mRefreshFooter.getView();
            int bottom = getMeasuredHeight() + mSpinner;
            v.layout(0, bottom, v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }

    private int heightOf(RefreshInternal internal) { return internal == null ? 0 : internal.getView().getMeasuredHeight(); }

    /**
     * The spinner jumps straight to the new offset and only a relayout follows; the library
     * animates the content there, so release, finish and auto refresh here show no motion.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (spinner > 0 && mRefreshHeader != null) {
            int h = heightOf(mRefreshHeader);
            mRefreshHeader.onMoving(mDragging, h == 0 ? 0 : spinner / (float) h, spinner, h, h * 2);
        } else if (spinner < 0 && mRefreshFooter != null) {
            int h = heightOf(mRefreshFooter);
            mRefreshFooter.onMoving(mDragging, h == 0 ? 0 : -spinner / (float) h, -spinner, h, h * 2);
        }
        requestLayout();
    }

    private void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    private boolean canScroll(int direction) { return mContent != null && mContent.canScrollVertically(direction); }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && mRefreshHeader != null && !canScroll(-1)) mDragging = true;
            else if (dy < -mTouchSlop && canLoadMore() && !canScroll(1)) mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // This is a fixed half of the finger's travel with no limit; the library damps the
                // pull more the further it goes and stops it at a maximum drag height.
                int dy = (int) ((ev.getY() - mDownY) / 2);
                if (dy > 0 && mEnableRefresh && mRefreshHeader != null) {
                    notifyState(dy >= heightOf(mRefreshHeader) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    moveSpinner(dy);
                } else if (dy < 0 && canLoadMore()) {
                    notifyState(-dy >= heightOf(mRefreshFooter) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    moveSpinner(dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) startRefresh();
                else if (mState == RefreshState.ReleaseToLoad) startLoadMore();
                else if (mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
                    moveSpinner(0);
                    notifyState(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh) || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mRefreshFooter != null && !mFooterNoMoreData;
    }

    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mState == RefreshState.None && canScroll(-1) && !canScroll(1)) autoLoadMore();
    }

    private void startRefresh() {
        notifyState(RefreshState.RefreshReleased);
        int h = heightOf(mRefreshHeader);
        moveSpinner(h);
        notifyState(RefreshState.Refreshing);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, h, h * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        notifyState(RefreshState.LoadReleased);
        int h = heightOf(mRefreshFooter);
        moveSpinner(-h);
        notifyState(RefreshState.Loading);
        if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(this, h, h * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() { return autoRefresh(0); }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.None) startRefresh();
        }, delayed);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !canLoadMore()) return false;
        mHandler.post(() -> {
            if (mState == RefreshState.None) startLoadMore();
        });
        return true;
    }

    /**
     * This closes with no delay; in the library the no-argument form waits until the refresh has
     * been shown for a short minimum time.
     */
    @Override
    public RefreshLayout finishRefresh() { return finishRefresh(0, true); }

    @Override
    public RefreshLayout finishRefresh(int delayed) { return finishRefresh(delayed, true); }

    @Override
    public RefreshLayout finishRefresh(boolean success) { return finishRefresh(0, success); }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable end = () -> {
            if (mState != RefreshState.Refreshing) return;
            notifyState(RefreshState.RefreshFinish);
            // The header closes right after onFinish; in the library onFinish returns a time to
            // hold the finished look before the header closes.
            if (mRefreshHeader != null) mRefreshHeader.onFinish(this, success);
            moveSpinner(0);
            notifyState(RefreshState.None);
        };
        if (delayed > 0) mHandler.postDelayed(end, delayed);
        else end.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() { return finishLoadMore(0, true, false); }

    @Override
    public RefreshLayout finishLoadMore(int delayed) { return finishLoadMore(delayed, true, false); }

    @Override
    public RefreshLayout finishLoadMore(boolean success) { return finishLoadMore(0, success, false); }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable end = () -> {
            if (mState == RefreshState.Loading) {
                notifyState(RefreshState.LoadFinish);
                if (mRefreshFooter != null) mRefreshFooter.onFinish(this, success);
                moveSpinner(0);
                notifyState(RefreshState.None);
            }
            if (noMoreData) setNoMoreData(true);
        };
        if (delayed > 0) mHandler.postDelayed(end, delayed);
        else end.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() { return finishLoadMore(0, true, true); }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { mRefreshListener = listener; return this; }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) { mEnableRefresh = enabled; return this; }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) { mManualLoadMore = true; mEnableLoadMore = enabled; return this; }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) { mEnableAutoLoadMore = enabled; return this; }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) { mFooterFollowWhenNoMoreData = enabled; return this; }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) { mDisableContentWhenRefresh = disable; return this; }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) { mDisableContentWhenLoading = disable; return this; }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        if (header != null) {
            View v = header.getView();
            if (v.getParent() == null) addView(v, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // This passes 0 as the height and extend height, and setRefreshFooter does the same;
            // the library calls onInitialized once the view is measured, with its actual sizes.
            header.onInitialized(mKernel, 0, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        if (footer != null) {
            View v = footer.getView();
            if (v.getParent() == null) addView(v, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.onInitialized(mKernel, 0, 0);
            footer.setNoMoreData(mFooterNoMoreData);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() { return mRefreshHeader; }

    @Override
    public RefreshFooter getRefreshFooter() { return mRefreshFooter; }

    @Override
    public RefreshState getState() { return mState; }

    @Override
    public boolean isRefreshing() { return mState == RefreshState.Refreshing; }

    @Override
    public boolean isLoading() { return mState == RefreshState.Loading; }

    @Override
    public ViewGroup getLayout() { return this; }
}
