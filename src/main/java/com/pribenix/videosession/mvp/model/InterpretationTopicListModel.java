/*
 * Model that loads the interpretation topic list. It forwards the caller's parameter map to the
 * Api Retrofit service from the repository manager and hands back the Observable of a BaseDataBean
 * wrapping a TopicListBean. Gson and Application come in as injected fields and are cleared on
 * destroy.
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
import com.pribenix.videosession.mvp.contract.InterpretationTopicListContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class InterpretationTopicListModel extends BaseModel implements InterpretationTopicListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public InterpretationTopicListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected references. Any later use of them after destroy sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<TopicListBean>> getInterpretationTopicList(Map<String, String> params) {
        // Obtains the service on every call and passes the map on unchanged, so parameter checks,
        // if any, happen outside this method.
        return mRepositoryManager.obtainRetrofitService(Api.class).getInterpretationTopicList(params);
    }

}
