/*
 * Runs a callback once on the Android main thread after a delay, using an RxJava timer. All
 * pending timers share one static CompositeDisposable, so cancel stops every timer that has not
 * fired yet, whoever started it.
 */
package com.pribenix.baseui.view.poplayer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 延时执行，cancel 取消全部未到点的任务
 */
public class RxTimerUtil {
    private static CompositeDisposable sDisposables = new CompositeDisposable();

    public interface IRxNext {
        void doNext(long number);
    }

    public static void timer(long milliseconds, final IRxNext next) {
        // Errors are only printed. doNext receives the value the timer emits, which for
        // Observable.timer is 0.
        sDisposables.add(Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace));
    }

    public static void cancel() {
        // clear disposes the pending timers but keeps the container usable, so timer still works
        // after cancel.
        sDisposables.clear();
    }
}
