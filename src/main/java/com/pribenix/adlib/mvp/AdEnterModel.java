/*
 * Model for the ad entry screen that turns each contract call into a Retrofit request on AdLibApi.
 * Every method obtains the service from the injected repository manager, forwards the options map
 * unchanged and returns the Observable as-is; nothing here subscribes, so the caller decides when
 * the request runs and on which scheduler. Gson and Application are field-injected after
 * construction and cleared in onDestroy.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.adlib.api.AdLibApi;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.RoomStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model
 */
@ActivityScope
public class AdEnterModel extends BaseModel implements AdEnterContract.Model {
    /**
     * Field-injected after the constructor runs; the request methods do not use it.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Constructor injection hands the repository manager to BaseModel, which exposes it as
     * mRepositoryManager.
     */
    @Inject
    public AdEnterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<AdBean>> getBookAd(Map<String, String> options) {
        // The service lookup is repeated on every call; whether an instance is reused is up to the
        // repository manager.
        return mRepositoryManager.obtainRetrofitService(AdLibApi.class).getBookAd(options);
    }

    @Override
    public Observable<BaseDataBean<AdBean>> getNameAd(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(AdLibApi.class).getNameAd(options);
    }

    @Override
    public Observable<BaseDataBean> bookReport(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(AdLibApi.class).bookReport(options);
    }

    @Override
    public Observable<BaseDataBean> nameReport(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(AdLibApi.class).nameReport(options);
    }

    @Override
    public Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(AdLibApi.class).getRoomStatus(options);
    }

}
