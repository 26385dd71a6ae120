/*
 * Activity-scoped model with a single request: receiptRead, which forwards params to the Api's
 * receiptRead via the service from the repository manager and returns an Observable of an untyped
 * BaseDataBean. Gson and Application are field-injected after construction and set to null in
 * onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.mvp.contract.CommentReplyContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CommentReplyModel extends BaseModel implements CommentReplyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CommentReplyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after the base teardown, so they are null for any call made after
        // onDestroy.
        this.mGson = null;
        this.mApplication = null;
    }



    @Override
    public Observable<BaseDataBean> receiptRead(Map<String, String> params) {
        // No request is sent until the returned Observable is subscribed.
        Observable<BaseDataBean> beanObservable = mRepositoryManager.obtainRetrofitService(Api.class).receiptRead(params);
        return beanObservable;
    }
}
