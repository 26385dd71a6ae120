/*
 * Gives the room-creation screen its network access. Each method passes its parameter map
 * unchanged to the same-named call on the Api Retrofit service, which it gets from the repository
 * manager. It returns that Observable without subscribing, so the caller decides when and on which
 * scheduler the request runs. Gson and Application are set on fields after the constructor runs
 * and are cleared in onDestroy, so neither may be used once the model is torn down.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.AvailableTicketNumBean;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.mvp.contract.RoomCreateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RoomCreateModel extends BaseModel implements RoomCreateContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public RoomCreateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are nulled after super.onDestroy so the model holds no reference to the
        // Application or Gson past teardown; code that runs later must expect null here.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomBaseDataBean>> roomBaseData(Map<String, String> map) {
        // The service is fetched from the repository manager on every call rather than kept in a
        // field, so each method relies on the manager to supply it.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomBaseData(map);
    }

    @Override
    public Observable<BaseDataBean<RoomCreateBean>> roomCreate(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomCreate(map);
    }

    @Override
    public Observable<BaseDataBean> roomDelete(Map<String, String> map) {
        // roomDelete and roomDismiss reach separate endpoints. Both return the untyped
        // BaseDataBean, so callers see only the response envelope and no payload.
        return mRepositoryManager.obtainRetrofitService(Api.class).roomDelete(map);
    }

    /**
     * 直播间解散
     */
    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomDismiss(map);
    }

    @Override
    public Observable<BaseDataBean<AvailableTicketNumBean>> getAvailableTicketNum(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getAvailableTicketNum(map);
    }

    @Override
    public Observable<BaseDataBean<ExistRoomBean>> getExistMultiRoom(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getExistMultiRoom(map);
    }
}
