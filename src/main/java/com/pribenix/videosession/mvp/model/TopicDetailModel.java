/*
 * Provides the topic detail screen's network calls: topic detail, the topic's post list and its
 * video template list. Each method passes the caller's parameter map untouched to the Api method
 * of the same name and returns the resulting Observable for the presenter to subscribe to. The Api
 * is obtained through the repository manager set by BaseModel's constructor. Gson and Application
 * are field-injected after construction and cleared on destroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.bean.TopicDetailBean;
import com.pribenix.videosession.bean.VideoTemplateListBean;
import com.pribenix.videosession.mvp.contract.TopicDetailContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class TopicDetailModel extends BaseModel implements TopicDetailContract.Model{
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public TopicDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseDataBean<TopicDetailBean>> getTopicDetail(Map<String, String> map) {
        // The map goes to the Api as given; this layer adds, checks and removes no parameters, so
        // any the endpoint needs must already be in it.
        return mRepositoryManager.obtainRetrofitService(Api.class).getTopicDetail(map);
    }

    @Override
    public Observable<BaseDataBean<PostListBean>> getTopicPostList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getTopicPostList(map);
    }

    @Override
    public Observable<BaseDataBean<VideoTemplateListBean>> getTopicTemplateList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getTopicTemplateList(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
