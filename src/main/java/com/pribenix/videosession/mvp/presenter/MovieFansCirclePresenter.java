/*
 * Loads the current user's profile and hands it to the view. getUserInfo shows a loading indicator
 * and subscribes to the model's request, tied to the view lifecycle. It hides the indicator in
 * doFinally whether the call succeeds or fails. onDestroy drops the injected references after the
 * base teardown.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.baserx.RxSubscriber;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.mvp.contract.MovieFansCircleContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MovieFansCirclePresenter extends BasePresenter<MovieFansCircleContract.Model, MovieFansCircleContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MovieFansCirclePresenter(MovieFansCircleContract.Model model, MovieFansCircleContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * No scheduler is set here, so the request runs on whatever threads the model's observable
     * already uses.
     */
    public void getUserInfo() {
        mRootView.showLoading();
        mModel.getUserInfo(new GetParamsUtill().getParams())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new RxSubscriber<UserInfoBean>() {

                    @Override
                    protected void _onNext(UserInfoBean userInfoBean) {
                        if(mRootView != null){
                            mRootView.setUserInfo(userInfoBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if(mRootView != null){
                            mRootView.setUserInfo(null);
                        }
                    }
                });
    }
}
