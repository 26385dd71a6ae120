/*
 * Gives one live-room screen its server calls. Every method passes its parameter map to an Api
 * method and returns the Observable without subscribing. Several Api method names differ from this
 * model's method names, so look up the Api method each one calls before changing either side. Gson
 * and Application are set on fields after construction and nulled in onDestroy.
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
import com.pribenix.videosession.mvp.contract.SpecialContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SpecialModel extends BaseModel implements SpecialContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SpecialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> map) {
        // getHotowrdsList calls the Api method named hotowrdsList, not one named getHotowrdsList.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(map);
    }

    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> map) {
        // roomWarmUpInfo reaches the Api method roomInfo1V1, so renaming either one does not
        // rename the other.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomInfo1V1(map);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map) {
        // This returns the untyped BaseDataBean, so callers get the envelope only. The same holds
        // for liveOperation, closeChampagne and getSharePoints.
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(map);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(map);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> map) {
        //关闭香槟
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(map);
    }

    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> map) {
        // getOnlineNum is declared to return a RoomInfo1V1 payload, the same bean type as
        // roomWarmUpInfo, so callers read the online count out of that bean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getOnlineNum(map);
    }

    @Override
    public Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> map) {
        // This is the only method here whose payload is a List, one EchoMessage per entry.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomChatContent(map);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(map);
    }

    @Override
    public Observable<BaseDataBean> getSharePoints(Map<String, String> map) {
        // getSharePoints calls the Api method shareFilmGetPoint.
        return mRepositoryManager.obtainRetrofitService(Api.class).shareFilmGetPoint(map);
    }
}
