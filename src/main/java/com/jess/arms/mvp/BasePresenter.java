package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the screen's model and view, and the view's Context (its activity). onDestroy releases
 * them, disposes streams started with addSubscribe, and may run more than once.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = this.getClass().getSimpleName();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected M mModel;
    protected V mRootView;
    protected Context mContext;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        if (rootView instanceof Activity) {
            this.mContext = (Activity) rootView;
        } else if (rootView instanceof Fragment) {
            this.mContext = ((Fragment) rootView).getActivity();
        }
        onStart();
    }

    public BasePresenter() {
        onStart();
    }

    @Override
    public void onStart() {
    }

    /** Runs the request on io, delivers on the main thread, and cancels it in onDestroy. */
    protected <T> void addSubscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(observer);
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
