/*
 * Activity-scoped model that returns Retrofit Observables for the comment reminder list and for
 * marking reminders as read. Both methods fetch the Api service from the repository manager and
 * forward params unchanged. Gson and Application are field-injected after construction and cleared
 * in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.CommentRemindResult;
import com.pribenix.videosession.mvp.contract.CommentReminderContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CommentReminderModel extends BaseModel implements CommentReminderContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Inject
    public CommentReminderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are dropped after the base teardown, so any use of mGson or mApplication
        // after onDestroy sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseDataBean<CommentRemindResult>> getCommentRemindList(Map<String, String> params) {
        // Calls the Api's getCommentRemindList. The wrapped CommentRemindResult arrives only once
        // the Observable is subscribed.
        Observable<BaseDataBean<CommentRemindResult>> commentRemindList = mRepositoryManager.obtainRetrofitService(Api.class).getCommentRemindList(params);
        return commentRemindList;
    }

    @Override
    public Observable<BaseDataBean> receiptRead(Map<String, String> params) {
        // Uses the same receiptRead endpoint as CommentReplyModel and reads the response as an
        // untyped BaseDataBean.
        return mRepositoryManager.obtainRetrofitService(Api.class).receiptRead(params);
    }
}
