package com.jess.arms.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs small tasks on the main thread or an IO thread, at once or after a delay in milliseconds.
 * Errors thrown by a task are logged.
 */
public class RxScheduler {

    public interface UITask<T> {
        void doOnUIThread();
    }

    public interface IOTask<T> {
        void doOnIOThread();
    }

    public static Disposable doOnUIThread(UITask<?> task) {
        return Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> t.doOnUIThread(), RxScheduler::onError);
    }

    public static Disposable doOnUIThreadDelay(long delayMillis, UITask<?> task) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(t -> task.doOnUIThread(), RxScheduler::onError);
    }

    public static Disposable doOnIOThreadDelay(long delayMillis, IOTask<?> task) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(t -> task.doOnIOThread(), RxScheduler::onError);
    }

    private static void onError(Throwable throwable) {
        LogUtils.e("RxScheduler", throwable);
    }
}
