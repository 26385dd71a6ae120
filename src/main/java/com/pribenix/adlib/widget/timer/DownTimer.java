/*
 * Counts down on the main thread in fixed steps. start() loads remainTime from totalTime and posts
 * the tick runnable; each tick subtracts one interval, reports the remainder and either reposts
 * itself or calls onFinish. pause() and resume() keep partial intervals through tickAt, the uptime
 * at which the next tick is due, so the count continues where it stopped.
 */
package com.pribenix.adlib.widget.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：每隔intervalTime在主线程回调剩余毫秒数，到0后回调onFinish
 */
public class DownTimer {

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime;
    private long intervalTime = 1000;
    private long remainTime;
    private long tickAt;
    private boolean running;
    private TimeListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0 so a total that is not a multiple of the interval still ends at 0; e.g.
            // total 2500 with interval 1000 reports 1500, 500, then 0.
            remainTime = Math.max(0, remainTime - intervalTime);
            if (listener != null) {
                listener.onInterval(remainTime);
            }
            // onFinish always follows the onInterval(0) call of the same tick, and running is
            // cleared before it.
            if (remainTime <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else if (running) {
                schedule(intervalTime);
            }
        }
    };

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending tick first lets start() restart a running timer without two ticks
        // in flight.
        handler.removeCallbacks(tick);
        remainTime = totalTime;
        running = true;
        schedule(intervalTime);
    }

    public void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        // Time already spent in the current interval; e.g. interval 1000, remain 5000 and the tick
        // due in 300 ms gives waited 700 and remain 4300.
        long waited = intervalTime - Math.max(0, tickAt - SystemClock.uptimeMillis());
        remainTime = Math.max(0, remainTime - waited);
        tickAt = 0;
    }

    public void resume() {
        if (running || remainTime <= 0) {
            return;
        }
        running = true;
        // Continuing that example, 4300 % 1000 = 300, so remain is rounded back up to 5000 and the
        // next tick fires after 300 ms, reporting 4000 as it would have without the pause.
        long delay = remainTime % intervalTime;
        remainTime += delay == 0 ? 0 : intervalTime - delay;
        schedule(delay == 0 ? intervalTime : delay);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void schedule(long delay) {
        // tickAt is what pause() uses to measure how much of the interval has already passed.
        tickAt = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(tick, delay);
    }
}
