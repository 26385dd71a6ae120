/*
 * Holds four network requests for the tycoon screen's presenter. Every method forwards its
 * parameter map unchanged to the Api method of the same name, reached through the repository
 * manager set by BaseModel, and returns that Observable without subscribing. Two of them declare a
 * raw BaseDataBean, so their payload carries no type here. Gson and Application are field-injected
 * after construction and set to null in onDestroy once the base cleanup has run.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.mvp.contract.TycoonContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TycoonModel extends BaseModel implements TycoonContract.Model{

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TycoonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseDataBean<TycoonListBean>> getShotList(Map<String, String> map) {
        // getShotList yields the same TycoonListBean payload type as StarModel.getStarList, though
        // it calls a different Api method.
        return mRepositoryManager.obtainRetrofitService(Api.class).getShotList(map);
    }

    @Override
    public Observable<BaseDataBean> applySeat(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).applySeat(map);
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).crowdCanJoin(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
