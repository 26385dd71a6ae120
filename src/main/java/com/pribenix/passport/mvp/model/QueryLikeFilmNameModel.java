/*
 * Data layer for the favourite-film screen. movieSearch and savePersonalInfo both pass their
 * string parameter map unchanged to the PassportApi service and return its Observable without
 * subscribing. Gson and Application are injected as fields and cleared when the model is
 * destroyed.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.passport.bean.MovieSearchBeanList;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class QueryLikeFilmNameModel extends BaseModel implements QueryLikeFilmNameContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public QueryLikeFilmNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared after the base cleanup, so nothing should read them once
        // onDestroy has run.
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 搜索电影
     */
    @Override
    public Observable<BaseDataBean<MovieSearchBeanList>> movieSearch(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).movieSearch(params);
    }

    /**
     * 保存用户个人信息
     */
    @Override
    public Observable<BaseDataBean> savePersonalInfo(Map<String, String> params) {
        // Unlike movieSearch, this returns a raw BaseDataBean, so subscribers get no typed
        // payload.
        return mRepositoryManager.obtainRetrofitService(PassportApi.class).savePersonalInfo(params);
    }
}
