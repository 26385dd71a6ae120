/*
 * Network model for a fragment-scoped premiere hall view. Each method fetches the HallApi Retrofit
 * service from the repository manager and hands back the resulting Observable without mapping,
 * retrying or scheduling it. Gson and Application arrive by field injection after the constructor
 * runs and are set to null in onDestroy, so nothing should use them after teardown.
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
import com.pribenix.videohall.mvp.contract.HallPremiereContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class HallPremiereModel extends BaseModel implements HallPremiereContract.Model {
    /**
     * Package-private so HallPremiereModel_MembersInjector can assign it directly from the same
     * package.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public HallPremiereModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    /**
     * Calls getHallSecondaryList, the same call HallKolModel makes, so the params map is the only
     * thing that separates the two screens' requests.
     */
    @Override
    public Observable<BaseDataBean<HallStartResult>> getHallPremiereList(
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
