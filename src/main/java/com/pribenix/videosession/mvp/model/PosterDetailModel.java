/*
 * Activity-scoped model behind PosterDetailContract.Model that returns Retrofit Observables for
 * the poster detail and for caller-chosen H5 GET and POST calls. Dagger builds it through the
 * constructor and then fills mGson and mApplication. Nothing subscribes here, so threading,
 * retries and error handling belong to the subscriber.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PosterDetailBean;
import com.pribenix.videosession.mvp.contract.PosterDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PosterDetailModel extends BaseModel implements PosterDetailContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PosterDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The BaseModel cleanup runs first; after that, mGson and mApplication read as null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<PosterDetailBean>> getPosterDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPosterDetail(map);
    }

    @Override
    public Observable<BaseDataBean> getH5Request(Map<String, String> header, String url, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getH5Request(header,url, params);
    }

    @Override
    public Observable<BaseDataBean> postH5Request(Map<String, String> header, String url, Map<String, String> params) {
        // Same pass-through as getH5Request, through Api.postH5Request.
        return mRepositoryManager.obtainRetrofitService(Api.class).postH5Request(header,url, params);
    }
}
