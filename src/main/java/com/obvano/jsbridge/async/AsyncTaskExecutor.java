/*
 * Runs a task on the main thread: directly when the caller is already there, otherwise posted to a
 * main-looper Handler, so the caller returns before the task runs.
 */
package com.obvano.jsbridge.async;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程判断与切换
 */
public class AsyncTaskExecutor {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
