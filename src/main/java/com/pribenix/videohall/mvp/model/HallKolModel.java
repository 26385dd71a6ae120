/*
 * Model layer for a fragment-scoped hall screen. Each method asks the repository manager for the
 * HallApi Retrofit service and returns that call's Observable untouched, so the caller subscribes,
 * picks threads and handles errors. Gson and Application are filled by field injection after the
 * constructor runs, and onDestroy clears them.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallStartResult;
import com.pribenix.videohall.mvp.contract.HallKolContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class HallKolModel extends BaseModel implements HallKolContract.Model {
    /**
     * Package-private so HallKolModel_MembersInjector, in the same package, can assign it
     * directly. It is null until that injection runs and null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public HallKolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
    /**
     * Uses the same getHallSecondaryList endpoint as HallPremiereModel, so the params map the
     * caller passes is the only difference between the two requests.
     */
    @Override
    public Observable<BaseDataBean<HallStartResult>> getHallKolList(
            Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getHallSecondaryList(params);
    }

    @Override
    public Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .crowdCanJoin(params);
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .friendApply(params);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .checkTicket(map);
    }

}
