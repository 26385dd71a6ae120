/*
 * Fragment-scoped model that fetches the film list for private room selection. getFilmList
 * forwards its parameter map to the Retrofit Api service and returns the Observable, wrapping a
 * RoomBaseDataBean, for the caller to subscribe to. The injected Gson and Application are released
 * in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.mvp.contract.PrivateFilmSelectContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class PrivateFilmSelectModel extends BaseModel implements PrivateFilmSelectContract.Model {
    /**
     * Null until field injection has run after the constructor, and null again after onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrivateFilmSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base class is cleaned up before the two fields are nulled.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean<RoomBaseDataBean>> getFilmList(Map<String, String> params) {
        // The Api service is looked up anew on every call instead of being kept in a field.
        return mRepositoryManager.obtainRetrofitService(Api.class).getFilmList(params);
    }
}
