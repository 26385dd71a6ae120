/*
 * Network calls for a crowd live room. Each method takes a parameter map, gets the Api Retrofit
 * service through the repository manager inherited from BaseModel, and returns that service's
 * Observable as is. Sending messages, live operations, the hot-words list, room play info, the
 * countdown and the star and own list all share this path. Any change to parameters or response
 * handling belongs to the caller or to Api.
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
import com.pribenix.videosession.mvp.contract.CrowdLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CrowdLiveModel extends BaseModel implements CrowdLiveContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdLiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup, then nulls Gson and Application. The request methods never touch
     * these two fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(map);
    }

    /**
     * This method is backed by Api.hotowrdsList, whose name differs from this method's name.
     */
    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    /**
     * This is the only call here whose response is typed, as RoomPlayBean. The others return a
     * bare BaseDataBean, apart from the star and own list below.
     */
    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(map);
    }

    @Override
    public Observable<BaseDataBean> countDown(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).countDown(map);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(map);
    }


}
