/*
 * Creates its own full-size ViewPager and advances it one page every delay milliseconds through a
 * task posted on a main-thread Handler. setAdapter and resume start the cycle only when the
 * adapter has more than one page, and pause or detaching from the window stops it. The playing
 * flag and the posted task must agree: each run checks playing and posts itself again only while
 * playing is true.
 */
package com.cy.rollpagerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自动轮播的ViewPager容器：每隔4秒翻到下一页
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long delay = 4000;
    private boolean playing;

    private final Runnable mRollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (!playing || adapter == null || adapter.getCount() <= 1) {
                // Clearing playing here means that a cycle stopped because the adapter shrank
                // reports isPlaying false until resume is called.
                playing = false;
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            // After the last page the pager wraps to page 0; with the loop adapter, 1000 pages at
            // 4 s each take over an hour to reach it.
            mViewPager.setCurrentItem(next >= adapter.getCount() ? 0 : next);
            mHandler.postDelayed(this, delay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        resume();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void resume() {
        // Removing any pending task first keeps repeated resume calls from running two cycles,
        // which would turn pages twice as fast.
        mHandler.removeCallbacks(mRollTask);
        PagerAdapter adapter = mViewPager.getAdapter();
        playing = adapter != null && adapter.getCount() > 1;
        if (playing) {
            mHandler.postDelayed(mRollTask, delay);
        }
    }

    public void pause() {
        playing = false;
        mHandler.removeCallbacks(mRollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the Handler from holding this view and turning pages while it
        // is off screen.
        pause();
        super.onDetachedFromWindow();
    }
}
