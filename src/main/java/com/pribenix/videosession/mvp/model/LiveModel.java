/*
 * Activity-scoped model for LiveContract that turns each request into an Api call. Every method
 * fetches the Api service from the repository manager, passes the caller's parameter map through
 * unchanged, and returns the resulting Observable as it is. No method transforms results or keeps
 * state between calls. Threading, error handling and subscription are therefore left to the
 * caller.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.LiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class LiveModel extends BaseModel implements LiveContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup, so the model holds no references to them once destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params) {
        // The service is requested from the repository manager on each call rather than kept in a
        // field.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(params);
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params) {
        // Delegates to the Api method hotowrdsList, whose name differs from this one.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> params) {

        // Only this method and getStarAndOwnlist declare a typed payload, so their subscribers
        // receive RoomPlayBean or StarAndOwnListBean inside the data bean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(params);
    }

    @Override
    public Observable<BaseDataBean> countDown(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).countDown(params);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(params);
    }


}
