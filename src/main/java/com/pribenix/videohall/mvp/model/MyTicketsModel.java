/*
 * Activity-scoped model for ticket operations: listing tickets, reporting progress, sharing and
 * deleting. It forwards each request map to the matching HallApi call through the repository
 * manager's Retrofit service and returns the Observable as it is. Gson and Application are set by
 * field injection after construction and set to null in onDestroy.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.VideoHallShareBean;
import com.pribenix.videohall.mvp.contract.MyTicketsContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MyTicketsModel extends BaseModel implements MyTicketsContract.Model {

    /**
     * Package-private so MyTicketsModel_MembersInjector can write it. It is null until injected
     * and again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;
    @Inject
    public MyTicketsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Calls getTicketList and yields a MyTicketsBean. The method name is fixed by the contract
     * interface it overrides.
     */
    @Override
    public Observable<BaseDataBean<MyTicketsBean>> getVideoHallList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getTicketList(map);
    }

    /**
     * Makes the same ticketProgress call that LargeHallModel and PlayShowModel make, so a change
     * to that HallApi method affects all three.
     */
    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .ticketProgress(map);
    }

    @Override
    public Observable<BaseDataBean<VideoHallShareBean>> share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).share(map);
    }

    @Override
    public Observable<BaseDataBean> ticketDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .ticketDelete(map);
    }
}
