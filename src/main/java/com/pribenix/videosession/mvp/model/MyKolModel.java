/*
 * Fragment-scoped model behind MyKolContract.Model that turns three contract calls into Api
 * requests. getFilmOpeningList, delete and checkTicket each pass the caller's parameter map
 * unchanged and return the resulting Observable. The injected Gson and Application are not read by
 * these methods and are nulled in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.FilmOpeningListBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CheckTicketBean;
import com.pribenix.videosession.mvp.contract.MyKolContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class MyKolModel extends BaseModel implements MyKolContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MyKolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Superclass teardown runs before the two injected fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Nothing here subscribes or chooses threads, so the caller decides when the request runs and
     * where its result is delivered.
     */
    @Override
    public Observable<BaseDataBean<FilmOpeningListBean>> getFilmOpeningList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getFilmOpeningList(params);
    }

    /**
     * Returns a raw BaseDataBean, so the payload has no declared type for the caller.
     */
    @Override
    public Observable<BaseDataBean> delete(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).delete(params);
    }

    @Override
    public Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).checkTicket(params);
    }

}
