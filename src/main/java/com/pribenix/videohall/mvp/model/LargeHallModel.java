/*
 * Activity-scoped model that supplies the large hall screen's network calls, each passed straight
 * through to the HallApi Retrofit service from the repository manager. Unlike the field-injected
 * models, it takes Gson and Application in its constructor. That lets both fields be private and
 * guarantees they are set before any method runs. onDestroy clears them.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.DowntimeTaskBean;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.mvp.contract.LargeHallContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class LargeHallModel extends BaseModel implements LargeHallContract.Model {
    private Gson mGson;
    private Application mApplication;
    @Inject
    public LargeHallModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseDataBean<LargeHallBean>> getLargeHallList(
            Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getLargeHallList(params);
    }

    /**
     * Returns RoomAccess, a type from the passport package, fetched through HallApi like the other
     * calls.
     */
    @Override
    public Observable<BaseDataBean<RoomAccess>> roomAccess(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .roomAccess(params);
    }

    @Override
    public Observable<BaseDataBean> ticketProgress(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .ticketProgress(map);
    }

    /**
     * Takes no arguments and sends a new, empty map each time, so nothing from the caller reaches
     * reportDownTime.
     */
    @Override
    public Observable<BaseDataBean> reportTask() {
        Map<String, String> reportDownTimeMap = new HashMap<>();
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .reportDownTime(reportDownTimeMap);
    }

    /**
     * Follows the same pattern: a new empty map per call, so the downtime task detail request
     * carries no parameters from this side.
     */
    @Override
    public Observable<BaseDataBean<DowntimeTaskBean>> getDownTaskDetail() {
        return mRepositoryManager.obtainRetrofitService(HallApi.class)
                .getDownTimeTaskDetail(new HashMap<String, String>());
    }

}
