/*
 * Loads personal user info for MovieFansCircleContract.Model through the Api Retrofit service
 * obtained from the inherited repository manager.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.baserx.RxHelper;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.MovieFansCircleContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MovieFansCircleModel extends BaseModel implements MovieFansCircleContract.Model {

    @Inject
    Gson mGson;

    @Inject
    Application mApplication;

    @Inject
    public MovieFansCircleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first, then the injected references are cleared; getUserInfo does not
     * depend on them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The compose step with RxHelper.handleResult turns the endpoint stream into an Observable of
     * UserInfoBean. Unlike the sibling models, callers therefore get the payload type rather than
     * a BaseDataBean.
     */
    @Override
    public Observable<UserInfoBean> getUserInfo(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class)
                .getPersonalUserInfo(map)
                .compose(RxHelper.handleResult());
    }
}
