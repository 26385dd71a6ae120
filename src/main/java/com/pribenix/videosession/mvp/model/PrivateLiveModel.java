/*
 * Activity-scoped model for the private live room, covering chat messages, live operations, the
 * hot-words list, room play info and the star-and-own list. Each method passes its map to the
 * matching Retrofit Api call and returns the Observable unsubscribed. Three of these endpoints are
 * also used by PremiereVideoLiveModel, here under their Api names.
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
import com.pribenix.videosession.mvp.contract.PrivateLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PrivateLiveModel extends BaseModel implements PrivateLiveContract.Model {
    /**
     * Set by field injection after construction, then nulled in onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivateLiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base class tears down first, then the injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map) {
        // The map goes to the Api untouched, so any required keys must already be in it.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(map);
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        // Returns an untyped BaseDataBean, so the caller decides how to read the hot-words
        // payload.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> map) {
        // RoomPlayBean comes from the shared bean package, not from this module.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(map);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> map) {
        // The same endpoint PremiereVideoLiveModel calls, yielding a StarAndOwnListBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(map);
    }
}
