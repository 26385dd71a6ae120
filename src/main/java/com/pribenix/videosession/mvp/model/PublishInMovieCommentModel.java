/*
 * Data layer for posting a comment: publishComment forwards the caller's parameter map to the Api
 * call of the same name and returns its Observable typed with PublishInMovieCommentBean. Gson and
 * Application are injected after construction and cleared in onDestroy; the request method does
 * not read them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PublishInMovieCommentBean;
import com.pribenix.videosession.mvp.contract.PublishInMovieCommentContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PublishInMovieCommentModel extends BaseModel implements PublishInMovieCommentContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PublishInMovieCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is not checked or copied here; an empty or incomplete map is passed on as is.
     */
    @Override
    public Observable<BaseDataBean<PublishInMovieCommentBean>> publishComment(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).publishComment(params);
    }
}
