/*
 * Data layer for reports: reportUser and reportComment each pass the caller's parameter map to the
 * Api call of the same name and return an Observable of untyped BaseDataBean. Gson and Application
 * are injected after construction and set to null in onDestroy; neither request reads them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.ReportContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ReportModel extends BaseModel implements ReportContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ReportModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The raw BaseDataBean type gives callers no declared payload, and the map is forwarded
     * unchanged.
     */
    @Override
    public Observable<BaseDataBean> reportUser(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).reportUser(params);
    }

    @Override
    public Observable<BaseDataBean> reportComment(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).reportComment(params);
    }
}
