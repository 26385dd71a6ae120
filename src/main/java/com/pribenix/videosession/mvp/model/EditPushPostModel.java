/*
 * Submits a topic comment through the same Api.addTopicComment request that
 * EditLongPosterPushModel uses, obtaining the Retrofit service from the repository manager. Gson
 * and Application come in by field injection after construction and are set to null in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.EditPushPostContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EditPushPostModel extends BaseModel implements EditPushPostContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public EditPushPostModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<BaseDataBean> addTopicComment(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).addTopicComment(params);
    }
}
