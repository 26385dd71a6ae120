package com.jess.arms.baserx;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.http.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stream helpers for the server's BaseDataBean envelope.
 */
public class RxHelper {

    /**
     * Runs the request on io and delivers on the main thread, emitting the envelope's data on
     * success (nothing when it is null) and a ServerException with its code and msg otherwise.
     */
    public static <T> ObservableTransformer<BaseDataBean<T>, T> handleResult() {
        return upstream -> upstream.flatMap(result -> {
            if (!result.success()) {
                return Observable.<T>error(new ServerException(result.code, result.msg));
            }
            return result.data == null ? Observable.<T>empty() : Observable.just(result.data);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
