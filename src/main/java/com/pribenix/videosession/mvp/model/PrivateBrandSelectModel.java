/*
 * Requests the list of private halls for the selection fragment. getHallList passes its parameter
 * map straight to the Retrofit Api service and returns the resulting Observable without
 * subscribing. Gson and Application are field-injected and cleared again in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.BrandListResult;
import com.pribenix.videosession.mvp.contract.PrivateBrandSelectContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * 私人影厅选择页 MODEL
 * ================================================
 */
@FragmentScope
public class PrivateBrandSelectModel extends BaseModel implements PrivateBrandSelectContract.Model {
    /**
     * Null until field injection runs after construction, and null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivateBrandSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the injected references are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<BrandListResult>> getHallList(Map<String, String> params) {
        // The Api service is fetched on every call; the response body is a BrandListResult, and
        // errors reach the caller only through the Observable after it subscribes.
        return mRepositoryManager.obtainRetrofitService(Api.class).getHallList(params);
    }
}
