/*
 * Serves MovieFanListContract.Model by fetching the Api Retrofit service from the inherited
 * repository manager and returning its getNewChat stream unchanged.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.mvp.contract.MovieFanListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MovieFanListModel extends BaseModel implements MovieFanListContract.Model {

    @Inject
    Gson mGson;

    @Inject
    Application mApplication;

    @Inject
    public MovieFanListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup before clearing the injected fields. getNewChat reads neither field
     * and uses only the repository manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map goes to the endpoint as it is, and results stay wrapped in BaseDataBean for the
     * caller to unwrap.
     */
    @Override
    public Observable<BaseDataBean<NewChatContentBean>> getNewChat(Map<String, String> tmap) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getNewChat(tmap);
    }
}
