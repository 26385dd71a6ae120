/*
 * ThreadFactory whose threads drop their own priority to background before running the task; all
 * share one name and are non-daemon.
 */
package com.obvano.jsbridge.async;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Creates a thread role set as priority background for cpu scheduling.
 * <p>
 * 创建一个线程角色集，以优先级的名义进行CPU调度。
 */
public class AsyncTaskThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(final Runnable runnable) {
        // setThreadPriority acts on the calling thread, so it must run inside the new thread; a
        // failure there is only printed and the task still runs.
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                runnable.run();
            }
        };

        Thread thread = new Thread(wrapperRunnable, "SCHybridJsBridge AsyncTaskExecutor");
        // A new thread inherits daemon status from its creator, so this forces it off.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
