/*
 * Fragment-scoped model for MyCrowdContract.Model with no request methods of its own. It holds the
 * repository manager through its superclass, plus an injected Gson and Application.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.MyCrowdContract;

import javax.inject.Inject;

@FragmentScope
public class MyCrowdModel extends BaseModel implements MyCrowdContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MyCrowdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Superclass teardown runs first, then both injected references are dropped, so any use of
     * mGson or mApplication after this call hits null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
