/*
 * Model for the film expert list screen. One method fetches experts and the other a production
 * list; both ask the base class's repository manager for the Api Retrofit service and return its
 * Observable unchanged. Unlike the fragment-scoped models, it is activity-scoped. Its injected
 * Gson and Application fields are set after construction and nulled in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertListBean;
import com.pribenix.videosession.mvp.contract.FilmExpertListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description: 专家列表
 */
@ActivityScope
public class FilmExpertListModel extends BaseModel implements FilmExpertListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FilmExpertListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base cleanup runs first, then both fields are cleared; neither request method depends on
     * them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<FilmExpertListBean>> getExpertList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getExpertList(map);
    }

    @Override
    public Observable<BaseDataBean<ExpertProductionListBean>> getExpertProductionList(Map<String, String> map) {
        // Same pattern as getExpertList, but the reply's data is an ExpertProductionListBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getExpertProductionList(map);
    }
}
