/*
 * Delivers queued strings one at a time on the main thread with a fixed delay between them; put
 * and resume arm a single pending post, and each run delivers one message and re-arms while
 * messages remain.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天气泡消息队列：消息按间隔在主线程依次交给接收者（isTake 为真者 onTake）
 */
public class BubbleMessage {

    /**
     * Delay in milliseconds before each delivery; three messages put at once arrive roughly 200,
     * 400 and 600 ms later.
     */
    private static final int TIME_INTERVAL = 200;

    private final LinkedList<String> mQueue = new LinkedList<>();
    private final List<BubbleMsgListener> mTakers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isPause;
    private boolean isStop;
    /**
     * True while mTakeTask is posted, so repeated put calls never stack more than one pending
     * delivery.
     */
    private boolean isScheduled;

    private final Runnable mTakeTask = new Runnable() {
        @Override
        public void run() {
            String message;
            synchronized (BubbleMessage.this) {
                isScheduled = false;
                if (isPause || isStop || mQueue.isEmpty()) {
                    return;
                }
                message = mQueue.poll();
            }
            // Iterates a copy, so a taker may add listeners from onTake; a message no taker
            // accepts is dropped.
            for (BubbleMsgListener taker : new ArrayList<>(mTakers)) {
                if (taker.isTake(message)) {
                    taker.onTake(message);
                }
            }
            schedule();
        }
    };

    public void addMessageTaker(BubbleMsgListener listener) {
        mTakers.add(listener);
    }

    public void put(String message) {
        synchronized (this) {
            if (isStop) {
                return;
            }
            mQueue.add(message);
        }
        schedule();
    }

    public synchronized int getQueueSize() {
        return mQueue.size();
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
        schedule();
    }

    /**
     * After stop, put ignores messages and resume schedules nothing, since both check isStop.
     */
    public synchronized void stop() {
        isStop = true;
        mQueue.clear();
        mHandler.removeCallbacks(mTakeTask);
    }

    private synchronized void schedule() {
        if (!isScheduled && !isPause && !isStop && !mQueue.isEmpty()) {
            isScheduled = true;
            mHandler.postDelayed(mTakeTask, TIME_INTERVAL);
        }
    }

    public interface BubbleMsgListener {
        void onTake(String message);

        boolean isTake(String message);
    }
}
