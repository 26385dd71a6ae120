/*
 * Carries the topic home screen's two requests, the topic home data and its post list. Each
 * forwards the parameter map to the matching Api method, reached through the inherited repository
 * manager, and returns the Observable without subscribing. Gson and Application come by field
 * injection after the constructor and are set to null in onDestroy, after the base class cleanup.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.TopicHomeBean;
import com.pribenix.videosession.bean.TopicHomeDrawBean;
import com.pribenix.videosession.mvp.contract.TopicHomeContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TopicHomeModel extends BaseModel implements TopicHomeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TopicHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseDataBean<TopicHomeBean>> getTopicHome(Map<String, String> map) {
        // The map is passed through unchanged, so any required keys must be filled in by the
        // caller.
        return mRepositoryManager.obtainRetrofitService(Api.class).getTopicHome(map);
    }

    @Override
    public Observable<BaseDataBean<TopicHomeDrawBean>> getTopicHomePostList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getTopicHomePostList(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
