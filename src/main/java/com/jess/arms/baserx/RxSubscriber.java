/*
 * Adapts an RxJava Observer so subclasses only implement _onNext and _onError. Every error is
 * turned into an integer code and a message before it reaches _onError. Subscribe and complete
 * events are ignored.
 */
package com.jess.arms.baserx;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.jess.arms.http.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络回调处理
 * 如果不想对onError和onCompleted进行处理
 * 将 {@link #_onError(int, String)} 置空即可
 */
public abstract class RxSubscriber<T> implements Observer<T> {
    private Context mContext;


    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    public RxSubscriber() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Connectivity is checked first, so with no network even a ServerException is reported as
        // -100 with the no-network text instead of its own code.
        if (!NetworkUtils.isConnected()) {
            _onError(-100, "当前找不到网络");
        } else if (e instanceof ServerException) {
            _onError(((ServerException) e).getCode(), e.getMessage());
        } else {
            _onError(-100, e.toString());
        }
    }

    @Override
    public void onComplete() {

    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String message);


}
