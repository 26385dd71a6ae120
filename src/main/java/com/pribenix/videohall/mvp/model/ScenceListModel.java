/*
 * Fetches the completed scene list for a page. It passes the page parameters to the HallApi
 * service obtained from the repository manager and returns that Observable unchanged. Gson and
 * Application are field-injected after construction and cleared in onDestroy, so they are null
 * before injection and after teardown.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.mvp.contract.ScenceListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ScenceListModel extends BaseModel implements ScenceListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ScenceListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<RoomCompletedList>> getScenceCompletedList(Map<String, String> pageInfo) {
        // The map is passed through as given; this method adds no parameters of its own.
        return mRepositoryManager.obtainRetrofitService(HallApi.class).getScenceCompletedList(pageInfo);
    }
}
