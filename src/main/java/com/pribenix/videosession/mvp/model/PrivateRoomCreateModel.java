/*
 * Data layer for creating a private room: getFilmList and roomCreate each forward a caller-built
 * parameter map to the matching Api call from the repository manager and return its Observable.
 * Gson and Application are injected after construction and set to null in onDestroy; neither
 * request method reads them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.mvp.contract.PrivateRoomCreateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PrivateRoomCreateModel extends BaseModel implements PrivateRoomCreateContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivateRoomCreateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;

    }

    /**
     * The service is fetched on each call, and the map is neither copied nor checked here.
     */
    @Override
    public Observable<BaseDataBean<RoomBaseDataBean>> getFilmList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getFilmList(params);
    }

    @Override
    public Observable<BaseDataBean<RoomCreateBean>> roomCreate(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomCreate(params);
    }
}
