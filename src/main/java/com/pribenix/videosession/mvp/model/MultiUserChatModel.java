/*
 * Holds only the injected Gson and Application for MultiUserChatContract.Model and releases them
 * on destroy; it declares no request methods of its own.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.MultiUserChatContract;

import javax.inject.Inject;

/**
 * Fragment-scoped, unlike the activity-scoped models beside it.
 */
@FragmentScope
public class MultiUserChatModel extends BaseModel implements MultiUserChatContract.Model {

    @Inject
    Gson mGson;

    @Inject
    Application mApplication;

    @Inject
    public MultiUserChatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs before the two references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
