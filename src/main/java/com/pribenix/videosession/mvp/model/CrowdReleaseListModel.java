/*
 * Network calls for the crowd release list, with two requests: fetching crowds by coupon and
 * checking whether a crowd can be joined. Both take a parameter map, get the Api Retrofit service
 * from BaseModel's repository manager, and return its Observable untouched. The responses are
 * typed as CrowdByCouponResult and CrowdCanJoinBean.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdByCouponResult;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.mvp.contract.CrowdReleaseListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CrowdReleaseListModel extends BaseModel implements CrowdReleaseListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdReleaseListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base cleanup runs first, then the injected Gson and Application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Nothing here checks the map, so the caller must supply the keys that Api expects.
     */
    @Override
    public Observable<BaseDataBean<CrowdByCouponResult>> getCrowdByCoupon(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdByCoupon(map);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).crowdCanJoin(map);
    }
}
