/*
 * Lists and deletes private-message conversations over the network. Each method gets the Retrofit
 * Api service from the repository manager, passes it the caller's parameter map and returns the
 * Observable unchanged. Gson and Application are injected after construction and cleared in
 * onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.PrivateLetterBean;
import com.pribenix.videosession.mvp.contract.ConversationContract;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * One instance is shared within one fragment scope, and its injected references last until
 * onDestroy.
 */
@FragmentScope
public class ConversationModel extends BaseModel implements ConversationContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs in the base class first. After that both fields are null and must not be
        // read.
        this.mGson = null;
        this.mApplication = null;
    }

    @Inject
    public ConversationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseDataBean<PrivateLetterBean>> getChatList(Map<String,String> params) {
        // The parameters go through with no validation. Choosing threads and handling errors is
        // left to the subscriber.
        return mRepositoryManager.obtainRetrofitService(Api.class).getChatList(params);
    }

    @Override
    public Observable<BaseDataBean> delChat(Map<String,String> params) {
        // The response has the raw BaseDataBean type, so only its wrapper fields are available
        // without a cast.
        return mRepositoryManager.obtainRetrofitService(Api.class).delChat(params);
    }
}
