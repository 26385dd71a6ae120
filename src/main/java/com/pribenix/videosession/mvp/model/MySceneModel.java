/*
 * Activity-scoped model for MySceneContract.Model with no request methods. It holds the superclass
 * repository manager plus an injected Gson and Application.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.MySceneContract;

import javax.inject.Inject;

@ActivityScope
public class MySceneModel extends BaseModel implements MySceneContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MySceneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Runs the superclass teardown, then nulls both injected references; they must not be used
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
