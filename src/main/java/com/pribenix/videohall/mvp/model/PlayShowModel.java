/*
 * Activity-scoped model that gathers the play screen's network calls: show and hall lists, cache
 * URL handling, video info, premiere status and play, sharing, ticket progress, ticket checks,
 * deletion and room dismissal. Every request method obtains the HallApi Retrofit service from the
 * repository manager and returns its Observable without transforming it. That leaves threading,
 * error handling and disposal to the subscriber. Gson and Application come in through the
 * constructor, are held privately and are cleared in onDestroy.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.VideoHallShareBean;
import com.pribenix.videohall.mvp.contract.PlayShowContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PlayShowModel extends BaseModel implements PlayShowContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public PlayShowModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PlayShowListBean>> getShowList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getShowList(map);
    }

    @Override
    public Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getVideoHallList(map);
    }

    /**
     * Returns NewGetCacheUrlBean, the same response type as getVideoInfo, so both results can go
     * through the same handling code.
     */
    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getFilmCacheUrl(map);
    }

    /**
     * Returns a bare BaseDataBean, so the subscriber sees only the common envelope fields.
     * completeCache below, by contrast, carries a CacheCompleteBean payload.
     */
    @Override
    public Observable<BaseDataBean> cleanCache(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .cleanCache(map);
    }

    @Override
    public Observable<BaseDataBean<CacheCompleteBean>> completeCache(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .completeCache(map);
    }

    /**
     * Makes the same ticketProgress call as LargeHallModel and MyTicketsModel, so any change to
     * that HallApi signature reaches all of them.
     */
    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .ticketProgress(map);
    }

    @Override
    public Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getVideoInfo(params);
    }

    /**
     * Untyped BaseDataBean result, so only the envelope, not a payload, reaches the caller.
     */
    @Override
    public Observable<BaseDataBean> premierePlay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .premierePlay(params);
    }

    /**
     * Takes its request from params and returns a PremiereStatusBean payload.
     */
    @Override
    public Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getStatusAndLiveNum(params);
    }

    /**
     * share and the ticketDelete call below also exist in MyTicketsModel with identical
     * pass-through behaviour.
     */
    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(map);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .ticketDelete(map);
    }

    /**
     * roomDismiss sends the map unchanged and returns only the common envelope.
     */
    @Override
    public Observable<BaseDataBean> roomDismiss(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .roomDismiss(map);
    }

    /**
     * Also exposed by HallKolModel and HallPremiereModel, and each of them passes the map through
     * unchanged.
     */
    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .checkTicket(map);
    }
}
