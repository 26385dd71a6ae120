/*
 * Model for the nearby-people list of the fan page, which also sends seat and friend requests.
 * Each method fetches the Api Retrofit service from the repository manager held by the base class
 * and returns its Observable untouched, so subscription, threading and error handling belong to
 * the caller. The Gson and Application fields are filled by field injection after the constructor
 * runs, and they are null once onDestroy has run.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NearbyListBean;
import com.pribenix.videosession.mvp.contract.FanNearbyContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description:
 * <p>
 *     心房粉丝 附近的人 Model
 * </P>
 */
@FragmentScope
public class FanNearbyModel extends BaseModel implements FanNearbyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public FanNearbyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base teardown runs first, and then the two fields are nulled; no method in this class reads
     * them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<NearbyListBean>> getNearbyList(Map<String, String> map) {
        // The map is forwarded as is, and the reply's data part is typed as NearbyListBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).getNearbyList(map);
    }

    @Override
    public Observable<BaseDataBean> applySeat(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).applySeat(map);
    }

    @Override
    public Observable<BaseDataBean> friendApply(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).friendApply(map);
    }
}
