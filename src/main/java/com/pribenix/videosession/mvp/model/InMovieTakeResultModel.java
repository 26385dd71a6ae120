/*
 * Model for the in-movie take-result screen. Its single call forwards a parameter map to the Api's
 * magicFaceServer endpoint and returns the Observable of a BaseDataBean holding a
 * CreateMovieTaskBean. Gson and Application are injected as fields and released on destroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.mvp.contract.InMovieTakeResultContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class InMovieTakeResultModel extends BaseModel implements InMovieTakeResultContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InMovieTakeResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references so the finished model no longer keeps them. Reads after
        // this give null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CreateMovieTaskBean>> magicFace(Map<String, String> params) {
        // The Api service is looked up on every call, and the map reaches magicFaceServer exactly
        // as passed, empty or not.
        return mRepositoryManager.obtainRetrofitService(Api.class).magicFaceServer(params);
    }
}
