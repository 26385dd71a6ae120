/*
 * Wraps an unbounded blocking queue: put never blocks, take waits on the caller's thread for an
 * item, and stop discards pending items.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息队列基类：put 入队，take 阻塞取出
 */
public abstract class MessageQ<T> {

    protected final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();

    public void put(T data) {
        queue.offer(data);
    }

    public T take() throws InterruptedException {
        return queue.take();
    }

    public void stop() {
        queue.clear();
    }
}
