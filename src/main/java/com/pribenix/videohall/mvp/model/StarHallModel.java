/*
 * Wraps four HallApi calls: the paged star list, the crowdCanJoin check, a friend apply request
 * and a ticket check. Unlike the field-injected models beside it, it takes Gson and Application as
 * constructor arguments into private fields. They therefore hold values from creation until
 * onDestroy sets them to null. Each method fetches the service from the repository manager and
 * returns the Observable unchanged.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallStartResult;
import com.pribenix.videohall.mvp.contract.StarHallContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class StarHallModel extends BaseModel implements StarHallContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public StarHallModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseDataBean<HallStartResult>> getHallStarList(Map<String, String> pageInfo) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getHallSecondaryList(pageInfo);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).crowdCanJoin(params);
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).friendApply(params);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).checkTicket(map);
    }
}
