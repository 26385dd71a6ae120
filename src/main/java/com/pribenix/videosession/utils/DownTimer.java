/*
 * Counts down on the main thread. start fixes an end time on the elapsed-realtime clock and posts
 * a tick that reposts itself, so the listener gets the remaining milliseconds once per interval
 * and then a single finish. Set total time, interval and listener before start, because the total
 * is read only when start runs.
 */
package com.pribenix.videosession.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：每个间隔回调剩余毫秒，到点回调 onFinish
 */
public class DownTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTotalTime;
    private long mIntervalTime = 1000;
    private long mEndTime;
    private TimeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is measured against the end time on each tick rather than counted
            // down, so late ticks add no drift. With a total of zero, the first tick finishes at
            // once.
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onInterval(remain);
            }
            // The next tick waits at most the remaining time. With a 1000 ms interval and 350 ms
            // left, it runs after 350 ms and takes the finish branch.
            mHandler.postDelayed(this, Math.min(mIntervalTime, remain));
        }
    };

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        mListener = listener;
    }

    public void start() {
        // Removing any pending tick first means a second start restarts the countdown rather than
        // running two tick chains.
        cancel();
        mEndTime = SystemClock.elapsedRealtime() + mTotalTime;
        mHandler.post(mTick);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }
}
