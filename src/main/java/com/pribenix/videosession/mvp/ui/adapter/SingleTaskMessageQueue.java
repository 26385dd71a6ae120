/*
 * Delivers queued items to a listener from a single background thread at spaced intervals. put
 * caps the queue size, takeMessage starts the worker if none is alive, pause makes the worker
 * discard items instead of delivering them, and stop ends the loop. The storage and take() come
 * from the MessageQ base.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import java.util.Random;

/**
 * 简单的单线程消息队列
 */
public class SingleTaskMessageQueue<T> extends MessageQ<T> implements Runnable {

    /**
     * Each loop sleeps this base plus 0 to 400 ms in 100 ms steps, so items arrive every 200, 300,
     * 400, 500 or 600 ms.
     */
    private int TIME_INTERVAL = 200;//取消息时间间隔
    private int MAX_LENGTH=1000;//队列最大长度

    private Thread mTaskThread;
    private TakeMsgListener mTakeListener;
    private boolean isPause;
    private boolean isTake = true;
    private Random mRandom=new Random();

    @Override
    public void put(T data) {
        // Once 1000 items are waiting, new items are dropped silently.
        if(getQueueSize()<MAX_LENGTH){
            super.put(data);
        }
    }

    public int getQueueSize() {
        return queue.size();
    }

    public void takeMessage(TakeMsgListener<T> listener) {
        isTake = true;
        mTakeListener = listener;
        // Only one worker runs at a time: a later call swaps the listener and clears a pending
        // stop, but starts a new thread only when the old one has ended.
        if (mTaskThread == null || !mTaskThread.isAlive()) {
            mTaskThread = new Thread(this);
            mTaskThread.start();
        }
    }

    @Override
    public void run() {
        while (isTake) {

            try {
                if (!isPause) {
                    if (mTakeListener != null) {
                        mTakeListener.onTake(take());
                    }
                } else {
                    // While paused, items are still taken and thrown away, so they do not build up
                    // for resume.
                    take();
                }
                Thread.sleep(TIME_INTERVAL + mRandom.nextInt(5)*100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
    }

    @Override
    public void stop() {
        // The worker ends after finishing its current take and sleep, not immediately.
        isTake = false;
    }


    public interface TakeMsgListener<T> {
        void onTake(T t);
    }
}
