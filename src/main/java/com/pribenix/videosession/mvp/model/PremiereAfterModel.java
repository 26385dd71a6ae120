/*
 * Serves as the data layer for PremiereAfterContract.Model. Each request method takes a map of
 * string parameters and passes it unchanged to the matching method of the Api service, which it
 * gets from the repository manager, then returns that call's Observable. None of these methods
 * subscribes, so the presenter that calls them decides when each request runs and on which
 * scheduler. The injected Gson and Application references are cleared in onDestroy, so they can be
 * used only between injection and teardown.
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
import com.pribenix.videosession.mvp.contract.PremiereAfterContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The scope annotation lets the activity's component keep one model instance instead of building a
 * new one for every injection point.
 */
@ActivityScope
public class PremiereAfterModel extends BaseModel implements PremiereAfterContract.Model
{
    /**
     * Package-private rather than private because the companion members injector, in the same
     * package, assigns these fields directly. They are still null while the constructor runs, and
     * they are null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Only the repository manager arrives through the constructor, so no code in here may touch
     * mGson or mApplication yet.
     */
    @Inject
    public PremiereAfterModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    @Override
    public void onDestroy()
    {
        // The base teardown runs first, then the two references are dropped; any later use of
        // mGson or mApplication on this instance sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean> getHotowrdsList(Map<String, String> params)
    {
        // The Api service is looked up on every call, and params goes through with no check or
        // copy here, so any validation of keys or values belongs to the caller or the Api
        // declaration.
        return mRepositoryManager.obtainRetrofitService(Api.class).hotowrdsList(params);
    }

    @Override
    public Observable<BaseDataBean<ImRegisterBean>> imRegister(Map<String, String> params)
    {
        // The only method here whose payload is typed as ImRegisterBean; callers read the result
        // from the BaseDataBean wrapper.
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
        return mRepositoryManager.obtainRetrofitService(Api.class).getRoomStatus(params);
    }

    @Override
    public Observable<BaseDataBean> getSharePoints(Map<String, String> params)
    {
        // The method is named getSharePoints but calls Api.shareFilmGetPoint, so look for that
        // name when tracing this request.
        return mRepositoryManager.obtainRetrofitService(Api.class).shareFilmGetPoint(params);
    }

}
