/*
 * Backs the speaking-topic list screen. getSpeakTopicList passes the caller's parameter map to the
 * Api service obtained from the repository manager and returns the Observable unsubscribed. Gson
 * and Application are set on fields after construction and cleared in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.TopicListBean;
import com.pribenix.videosession.mvp.contract.SpeakTopicListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SpeakTopicListModel extends BaseModel implements SpeakTopicListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SpeakTopicListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<TopicListBean>> getSpeakTopicList(Map<String, String> map) {
        // The map goes through unchanged, so the caller must supply every parameter the endpoint
        // needs. A TopicListBean arrives inside the BaseDataBean envelope once a subscriber runs
        // the request.
        return mRepositoryManager.obtainRetrofitService(Api.class).getSpeakTopicList(map);
    }
}
