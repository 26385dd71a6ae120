/*
 * Data layer for the private room screen. Each method hands a caller-built parameter map to one
 * call on the Api Retrofit service taken from the repository manager, and returns that call's
 * Observable without subscribing to it or choosing threads. Gson and Application arrive by field
 * injection after the constructor and are cleared in onDestroy; none of the request methods reads
 * them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PrivateNewRoomIdList;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.PrivateNewRoomContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Describe: 私有房间
 */
@ActivityScope
public class PrivateNewRoomModel extends BaseModel implements PrivateNewRoomContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Only the repository manager comes through here. mGson and mApplication are still null while
     * this runs and are set afterwards by PrivateNewRoomModel_MembersInjector.
     */
    @Inject
    public PrivateNewRoomModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first; after that both injected references are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;

    }

    /**
     * The service is looked up on every call instead of being kept in a field. The map is passed
     * on as is, so its keys must already be what getPrivateRoomlist expects.
     */
    @Override
    public Observable<BaseDataBean<PrivateNewRoomIdList>> getPrivateRoomIdList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPrivateRoomlist(params);
    }

    @Override
    public Observable<BaseDataBean<PrivateRoomInfoBean>> getPrivateRoomInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPrivateRoomInfo(params);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(params);
    }

    /**
     * This call, getHotowrdsList and reportHallVideo return a raw BaseDataBean, so callers get no
     * declared payload type from them.
     */
    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAccess(params);
    }

    @Override
    public Observable<BaseDataBean<PrivateRoomFilmDetailBean>> getFilmDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getFilmDeteialIntro(params);
    }

    @Override
    public Observable<BaseDataBean> reportHallVideo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).reportHallVideo(params);
    }
}
