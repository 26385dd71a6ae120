/*
 * Fetches ticket log entries by passing the caller's map to HallApi's getTicketLogData and
 * returning that Observable untouched. The service comes from the repository manager. Gson and
 * Application are field-injected after construction and set to null in onDestroy.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.TicketLogBean;
import com.pribenix.videohall.mvp.contract.TicketLogContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TicketLogModel extends BaseModel implements TicketLogContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TicketLogModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<List<TicketLogBean>>> getTicketLogData(Map<String, String> stringMap) {
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getTicketLogData(stringMap);
    }
}
