/*
 * Serves as the data layer for PremiereLiveContract.Model. Each method forwards its string
 * parameter map to one Api service method and returns the resulting Observable, leaving
 * subscription and threading to the caller. Gson and Application are set after construction and
 * dropped in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.PremiereLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * The activity scope means the activity's component shares one instance.
 */
@ActivityScope
public class PremiereLiveModel  extends BaseModel implements PremiereLiveContract.Model
{
    /**
     * Package-private so that the members injector can assign the field directly. It is null
     * before injection and after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PremiereLiveModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    @Override
    public void onDestroy()
    {
        // Base cleanup runs first; both injected references are nulled afterwards, so this model
        // should not be used again.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params)
    {
        // The service is fetched per call and params goes through as given; nothing here validates
        // or copies the map.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(params);
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(params);
    }

    @Override
    public Observable<BaseDataBean> countDown(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).countDown(params);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params)
    {
        // Forwards to Api.getStarAndOwnList, whose capital L differs from this method's name.
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(params);
    }

    @Override
    public Observable<BaseDataBean<ScoreBean>> getActivityInfo(Map<String, String> params)
    {
        // Despite the method name, the payload type is ScoreBean from the player2 bean package.
        return mRepositoryManager.obtainRetrofitService(Api.class).getActivityInfo(params);
    }

}
