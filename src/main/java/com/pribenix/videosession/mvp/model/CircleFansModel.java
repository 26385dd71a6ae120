/*
 * Supplies data for a fan list. getMyFans takes the Api Retrofit service from the repository
 * manager, passes the parameter map to it and returns that Observable untouched. onDestroy drops
 * the injected references after the base teardown.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CircleFanBean;
import com.pribenix.videosession.mvp.contract.CircleFansContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CircleFansModel extends BaseModel implements CircleFansContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleFansModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy(), so any later read of mGson or mApplication on
        // this object sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CircleFanBean>> getMyFans(Map<String, String> map) {
        // There is no mapping, caching or error handling here, so whatever the service emits,
        // errors included, reaches the subscriber unchanged.
        return mRepositoryManager.obtainRetrofitService(Api.class).getMyFans(map);
    }
}
