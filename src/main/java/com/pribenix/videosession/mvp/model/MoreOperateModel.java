/*
 * Supplies the network calls behind MoreOperateContract.Model. Each call asks the inherited
 * repository manager for the Api Retrofit service and returns that service's Observable as it is.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.MoreOperateContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MoreOperateModel extends BaseModel implements MoreOperateContract.Model {

    @Inject
    Gson mGson;

    @Inject
    Application mApplication;


    @Inject
    public MoreOperateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base cleanup runs first, then the injected Gson and Application are dropped, so nothing
     * may use them after this call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes the request map straight through with no result handling, so callers receive the
     * whole BaseDataBean wrapper.
     */
    @Override
    public Observable<BaseDataBean> pullFriendBlack(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class)
                .pullFriendBlack(map);
    }

    /**
     * Builds the same way as pullFriendBlack; the SessionUserBean payload stays inside
     * BaseDataBean for the caller to unwrap.
     */
    @Override
    public Observable<BaseDataBean<SessionUserBean>> getFriendInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class)
                .getFriendInfo(map);
    }
}
