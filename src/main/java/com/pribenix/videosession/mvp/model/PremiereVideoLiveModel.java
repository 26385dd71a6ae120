/*
 * Activity-scoped data layer for the premiere live room screen. Each method takes a parameter map,
 * looks up the Retrofit Api service through the repository manager and returns that service's
 * Observable unchanged. No request runs until a caller subscribes, since Retrofit Observables are
 * cold. The injected Gson and Application are held until onDestroy clears them, and none of the
 * request methods read them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.RoomInfo;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.PremiereVideoLiveContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PremiereVideoLiveModel extends BaseModel implements PremiereVideoLiveContract.Model {
    /**
     * Written by field injection after the constructor has returned, so it is still null inside
     * the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PremiereVideoLiveModel(IRepositoryManager repositoryManager) {
        // The repository manager is kept by BaseModel as mRepositoryManager, which every request
        // method below relies on.
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the references are dropped so a destroyed model no longer
        // holds the Application or Gson.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomInfo>> getRoomInfo(Map<String, String> params) {
        // The Api service is looked up on each call instead of being stored in a field of this
        // class.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomInfo(params);
    }

    @Override
    public Observable<BaseDataBean<List<SessionUserBean>>> getStarlist(Map<String, String> params) {
        // Named getStarlist, but it calls the room cast list endpoint and yields a list of
        // SessionUserBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomCastList(params);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(map);
    }


    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        // Returns a raw BaseDataBean, so the caller has to interpret the payload type itself.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    @Override
    public Observable<BaseDataBean<List<LivePicAndText>>> getLivePicAndText(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getLivePicAndText(map);
    }

    @Override
    public Observable<BaseDataBean> sendMessage(Map<String, String> map) {
        // sendMessage goes to the multiWatchSendMessage endpoint, the same one PrivateLiveModel
        // calls under that name.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean<SessionUserBean>> getUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getUserInfo(map);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> map) {
        // Uses the same liveOperation endpoint as PrivateLiveModel, with the parameter map passed
        // through untouched.
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(map);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(params);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> params) {
        // Room status is wrapped in RoomStatusBean; any request error reaches the subscriber
        // through the Observable, not as a thrown exception here.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(params);
    }

    @Override
    public Observable<BaseDataBean<ScoreBean>> getActivityInfo(Map<String, String> params) {
        // The result type is ScoreBean from the player2 package, whatever the activity-info name
        // suggests.
        return mRepositoryManager.obtainRetrofitService(Api.class).getActivityInfo(params);
    }
}
