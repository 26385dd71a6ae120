/*
 * Serves a second live-room screen with the same pattern as SpecialModel. Each method passes its
 * map to an Api call and hands back the unsubscribed Observable. Eight of its nine methods reach
 * the same Api calls as SpecialModel; getRoomChatContent is absent, and getStarAndOwnlist is the
 * one addition. Gson and Application are injected into fields after construction and cleared in
 * onDestroy.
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
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.mvp.contract.SpecialVideoLiveContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SpecialVideoLiveModel extends BaseModel implements SpecialVideoLiveContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SpecialVideoLiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> map) {
        // roomWarmUpInfo calls the Api method roomInfo1V1, the same call SpecialModel makes, so a
        // change to that endpoint affects both screens.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomInfo1V1(map);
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
    public Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> map) {
        // getOnlineNum shares the RoomInfo1V1 payload type with roomWarmUpInfo.
        return mRepositoryManager.obtainRetrofitService(Api.class).getOnlineNum(map);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(map);
    }

    @Override
    public Observable<BaseDataBean> getSharePoints(Map<String, String> map) {
        // getSharePoints calls shareFilmGetPoint, and getHotowrdsList below calls hotowrdsList.
        // Both Api names differ from the model's method names.
        return mRepositoryManager.obtainRetrofitService(Api.class).shareFilmGetPoint(map);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> map) {
        //关闭香槟
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(map);
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    @Override
    public Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> map) {
        // This is the only call not shared with SpecialModel. It returns a StarAndOwnListBean
        // inside the envelope and calls the Api method getStarAndOwnList, whose capitalisation
        // differs from this method's name.
        return mRepositoryManager.obtainRetrofitService(Api.class).getStarAndOwnList(map);
    }
}
