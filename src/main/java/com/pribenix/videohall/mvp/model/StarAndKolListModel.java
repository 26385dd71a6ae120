/*
 * Wraps three HallApi calls: the hall shot list for a page, the crowdCanJoin check and a friend
 * apply request. Each method obtains the service from the repository manager and returns its
 * Observable as is. No schedulers or error handling are applied here. Gson and Application arrive
 * by field injection after construction and are set to null in onDestroy.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallShotListResult;
import com.pribenix.videohall.mvp.contract.StarAndKolListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class StarAndKolListModel extends BaseModel implements StarAndKolListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public StarAndKolListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<HallShotListResult>> getHallShotList(Map<String, String> pageInfo) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getHallShotList(pageInfo);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).crowdCanJoin(params);
    }

    /**
     * The result is a raw BaseDataBean with no type argument, so any payload in the response is
     * untyped here.
     */
    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).friendApply(params);
    }
}
