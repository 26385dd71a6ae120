/*
 * Serves a compliment-list screen with two network calls, each forwarding a parameter map to the
 * Api service. getComplimentList returns an Observable of BaseDataBean wrapping CommentReplyBean,
 * while commentReceiptLike returns an untyped BaseDataBean with no payload type. Unlike the
 * fragment-scoped models, this one is activity-scoped; Gson and Application are field-injected and
 * set to null in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.contract.PersonComplimentContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PersonComplimentModel extends BaseModel implements PersonComplimentContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PersonComplimentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseDataBean<CommentReplyBean>> getComplimentList(Map<String, String> map) {
        // Looks up the Api service from the repository manager on each call and passes the map
        // through unchanged.
        return mRepositoryManager.obtainRetrofitService(Api.class).getComplimentList(map);
    }

    @Override
    public Observable<BaseDataBean> commentReceiptLike(Map<String, String> map) {
        // The raw BaseDataBean return type means callers get no typed payload and can rely only on
        // the wrapper's own fields.
        return mRepositoryManager.obtainRetrofitService(Api.class).commentReceiptLike(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup; from here on mGson and mApplication on this model are null.
        this.mGson = null;
        this.mApplication = null;
    }
}
