/*
 * Activity-scoped Premiere1V1Contract.Model that acts as a thin layer over the Api Retrofit
 * service. Each method gets the service from mRepositoryManager and returns that call's Observable
 * unchanged, so nothing is sent until someone subscribes. Threads, retries and error handling are
 * chosen by the subscriber. Parameter maps pass through as given, so key names and values are the
 * caller's responsibility. Gson and Application are injected fields, set to null in onDestroy
 * after the BaseModel cleanup.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.ImRegisterBean;
import com.pribenix.videosession.bean.InviteResult;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.mvp.contract.Premiere1V1Contract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Premiere1V1Model extends BaseModel implements Premiere1V1Contract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public Premiere1V1Model(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<ImRegisterBean>> imRegister(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).imRegister(params);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);
    }

    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(params);
    }

    @Override
    public Observable<BaseDataBean<RoomInfo1V1>> roomInfo1V1(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomInfo1V1(params);
    }

    @Override
    public Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).createGiveCode(params);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(params);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(params);
    }

    @Override
    public Observable<BaseDataBean<InviteResult>> sendInvite(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).sendInvite(params);
    }

    @Override
    public Observable<BaseDataBean> roomAgreeApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomAgreeApply(params);
    }

    @Override
    public Observable<BaseDataBean> roomRejectApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomRejectApply(params);
    }

    @Override
    public Observable<BaseDataBean<List<SessionUserBean>>> roomApplyList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomApplyList(params);
    }

    @Override
    public Observable<BaseDataBean> roomPlayRemind(Map<String, String> header) {
        return mRepositoryManager.obtainRetrofitService(Api.class).roomPlayRemind(header);
    }
}
