/*
 * Fetches and deletes comment replies over the network. Each method gets the Retrofit Api service
 * from the repository manager, hands it the caller's parameter map and returns the resulting
 * Observable unchanged. Gson and Application come in through field injection after construction,
 * and onDestroy clears them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.contract.CommentReplySecondContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * A single instance is shared within one fragment scope, so the injected fields stay valid only
 * until onDestroy runs.
 */
@FragmentScope
public class CommentReplySecondModel extends BaseModel implements CommentReplySecondContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * The repository manager passed here is what the base class keeps as mRepositoryManager, which
     * every request method uses.
     */
    @Inject
    public CommentReplySecondModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup runs first, and then the references are dropped. Both fields are null
        // after this point, so they must not be used afterwards.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CommentReplyBean>>  getSendComments(Map<String, String> map) {
        // The map is passed straight through as request parameters, with no check for null or
        // empty values. No scheduler or error handling is added, so the caller chooses them.
        return mRepositoryManager.obtainRetrofitService(Api.class).getSendComments(map);
    }

    @Override
    public Observable<BaseDataBean<CommentReplyBean>> getReplyComments(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getReplyComments(map);
    }

    /**
     * The response keeps its raw BaseDataBean type with no payload type, so only the wrapper
     * fields can be read without a cast.
     */
    @Override
    public Observable<BaseDataBean> commentDelete(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Api.class).commentDelete(map);
    }
}
