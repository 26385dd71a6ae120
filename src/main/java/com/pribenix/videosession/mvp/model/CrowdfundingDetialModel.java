/*
 * A single network call that fetches crowdfunding detail. getCrowdInfo takes a parameter map, gets
 * the Api Retrofit service from the repository manager held by BaseModel, and returns its
 * Observable of CrowdDetialInfo unchanged. Gson and Application are set by field injection after
 * construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdDetialInfo;
import com.pribenix.videosession.mvp.contract.CrowdfundingDetialContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CrowdfundingDetialModel extends BaseModel implements CrowdfundingDetialContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdfundingDetialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup, then clears both injected fields. getCrowdInfo does not use them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CrowdDetialInfo>> getCrowdInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdInfo(map);
    }


}
