/*
 * Fetches crowdfunding list data by forwarding a parameter map to the Retrofit Api service that
 * the repository manager supplies. Gson and Application arrive by field injection after
 * construction and are cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CrowdListResult;
import com.pribenix.videosession.mvp.contract.CrowdfundingListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CrowdfundingListModel extends BaseModel implements CrowdfundingListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdfundingListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are dropped only after the base class cleanup has run.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * No parameters are added or checked here; the map goes to Api.getCrowdList exactly as given,
     * and the service's Observable is returned unchanged.
     */
    @Override
    public Observable<BaseDataBean<CrowdListResult>> getCrowdList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdList(params);
    }

}
