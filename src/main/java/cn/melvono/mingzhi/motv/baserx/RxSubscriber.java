/*
 * Adapts an RxJava Observer so callers implement only a success callback and one error callback
 * that takes an integer code and a message. onNext hands each item straight to _onNext. onError
 * first checks connectivity, then separates errors reported by the server from any other
 * throwable. onSubscribe and onComplete do nothing, so the Disposable is not kept here.
 */
package cn.melvono.mingzhi.motv.baserx;

import android.content.Context;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;

import com.jess.arms.http.ServerException;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RxSubscriber<T> implements Observer<T> {

    private Context mContext;

    public RxSubscriber(Context context) {
        mContext = context;
    }

    public RxSubscriber() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String msg);

    /**
     * The result is chosen in order. With no network it is always -100 and the no_net string,
     * whatever the exception. A ServerException supplies its own code and message. Any other
     * throwable also gets -100, with its toString as the message, so -100 alone cannot tell being
     * offline from a local failure.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        //网络请求报错
        if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
            _onError(-100, MyApplication.getInstance().getString(R.string.no_net));
            return;
        }
        if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            _onError(resultException.getCode(), resultException.getMessage());
        } else {//如果服务器没有错误信息,也就是服务器没有错误，而是外面的错误
            _onError(-100, e.toString());
        }
    }
}
