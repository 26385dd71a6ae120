/*
 * Lazily builds one process-wide ThreadPoolExecutor with double-checked locking on the volatile
 * field. execute submits through it, and cancel drops a task that is still waiting in its queue.
 */
package com.jess.arms.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description:线程池工具类
 */

public class ThreadPoolUtil {
    private static final int MAX_QUEUE_SIZE = 500;
    private static final int DEFAULT_CORE_SIZE = 100;
    /**
     * volatile so that the unsynchronized outer null check sees a fully built executor.
     */
    private static volatile ThreadPoolExecutor sThreadPoolExecutor;

    public static ThreadPoolExecutor getInstance() {

        if (sThreadPoolExecutor == null) {
            synchronized (ThreadPoolUtil.class) {
                if (sThreadPoolExecutor == null) {
                    // Core size is 100 and MAX_QUEUE_SIZE is passed as the maximum pool size. Idle
                    // threads beyond the core wait Integer.MAX_VALUE ms, and the deque's capacity
                    // is Integer.MAX_VALUE.
                    sThreadPoolExecutor = new ThreadPoolExecutor(DEFAULT_CORE_SIZE,
                            MAX_QUEUE_SIZE, Integer.MAX_VALUE, TimeUnit.MILLISECONDS,
                            new LinkedBlockingDeque<Runnable>(Integer.MAX_VALUE),
                            Executors.defaultThreadFactory());
                }
            }
        }
        return sThreadPoolExecutor;
    }

    public void execute(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        // Goes through getInstance() so the pool is created on first use.
        getInstance().execute(runnable);
    }

    public void cancel(Runnable runnable) {
        if (sThreadPoolExecutor != null) {
            // Only removes a task that has not started, leaves a running one untouched, and does
            // nothing before the pool exists.
            sThreadPoolExecutor.getQueue().remove(runnable);
        }
    }
}
