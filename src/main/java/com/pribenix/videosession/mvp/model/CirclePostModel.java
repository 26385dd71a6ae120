/*
 * Gives a presenter the circle post list as an Observable from the Retrofit Api service that the
 * repository manager hands out. Gson and Application are field-injected after the constructor
 * returns, so they are still null inside the constructor. onDestroy sets them back to null.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.mvp.contract.CirclePostContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CirclePostModel extends BaseModel implements CirclePostContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CirclePostModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after the base teardown, so any later use of mGson or mApplication on
        // this instance sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PostListBean>> getCircleLikePost(Map<String, String> params) {
        // The Retrofit service sends the request only when the Observable is subscribed. params is
        // passed through unchanged.
        Observable<BaseDataBean<PostListBean>> beanObservable = mRepositoryManager.obtainRetrofitService(Api.class).getCircleLike(params);
        return beanObservable;
    }
}
