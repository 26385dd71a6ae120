/*
 * Network calls for a crowd viewing room. Each method receives a parameter map, looks up the Api
 * Retrofit service from the repository manager held by BaseModel, and returns the service's
 * Observable without changing it. Warm-up room info, room status, online count, chat history,
 * messaging, live operations, closing the champagne, hot words and share points all use this one
 * route. Results are neither stored nor read in this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.mvp.contract.CrowdContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CrowdModel extends BaseModel implements CrowdContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base cleanup runs first, then both injected fields are cleared. No request method
     * depends on them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    /**
     * This method is backed by Api.roomInfo1V1, so the Api name differs from this method's.
     */
    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomInfo1V1(map);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(map);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(map);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(map);
    }

    /**
     * The online count comes back as a RoomInfo1V1, the same type as the warm-up info.
     */
    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getOnlineNum(map);
    }

    /**
     * Returns the room's earlier chat as a List of EchoMessage inside the BaseDataBean.
     */
    @Override
    public Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomChatContent(map);
    }

    /**
     * This method is backed by Api.shareFilmGetPoint.
     */
    @Override
    public Observable<BaseDataBean> getSharePoints(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).shareFilmGetPoint(map);
    }
}
