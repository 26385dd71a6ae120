/*
 * Data-layer object for the chat-more screen that adds no requests of its own. It holds the
 * repository manager through its base class, receives Gson and Application by field injection
 * after construction, and clears both in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.ChatMoreContract;

import javax.inject.Inject;

@ActivityScope
public class ChatMoreModel extends BaseModel implements ChatMoreContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public ChatMoreModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup, both injected fields are set to null so the model no longer
        // references them.
        this.mGson = null;
        this.mApplication = null;
    }
}
