/*
 * Serves as the data layer for PremiereBeforeContract.Model. It uses the same delegation pattern
 * as the other premiere models: each method hands its parameter map to the like-named Api service
 * method and returns that Observable without subscribing. Gson and Application are injected after
 * construction and set to null in onDestroy, so they are usable only in between.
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
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.mvp.contract.PremiereBeforeContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The activity scope lets the component reuse one instance for the activity's lifetime.
 */
@ActivityScope
public class PremiereBeforeModel extends BaseModel implements PremiereBeforeContract.Model
{
    /**
     * Left package-private because the members injector writes these fields directly. They hold
     * null during construction and after teardown.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Only the repository manager is passed here; the field injection that follows construction
     * supplies the other two dependencies.
     */
    @Inject
    public PremiereBeforeModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    @Override
    public void onDestroy()
    {
        // The parent cleanup runs before the fields are cleared. After this call the instance
        // should not be reused, because both injected references are null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params)
    {
        // Obtains the Api service on each call and forwards params untouched. Nothing is sent
        // here, because the returned Observable is not subscribed in this method.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<ImRegisterBean>> imRegister(Map<String, String> params)
    {
        // Registration data comes back typed as ImRegisterBean inside the BaseDataBean wrapper.
        return mRepositoryManager.obtainRetrofitService(Api.class).imRegister(params);
    }

    @Override
    public Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).multiWatchSendMessage(params);
    }

    @Override
    public Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomPlayInfo(params);
    }

    @Override
    public Observable<BaseDataBean<List<SessionUserBean>>> castInfoList(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).castInfoList(params);
    }

    @Override
    public Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).createGiveCode(params);
    }

    @Override
    public Observable<BaseDataBean> liveOperation(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).liveOperation(params);
    }

    @Override
    public Observable<BaseDataBean> closeChampagne(Map<String, String> params)
    {
        // Returns the raw BaseDataBean, so callers that need a payload must interpret it
        // themselves.
        return mRepositoryManager.obtainRetrofitService(Api.class).closeChampagne(params);
    }

    @Override
    public Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> params)
    {
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomChatContent(params);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> params)
    {
        // The room status arrives as RoomStatusBean. As with every method here, any error surfaces
        // through the Observable, not as an exception from this call.
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(params);
    }

}
