/*
 * Holds the remark screen's model, which issues no requests of its own: it keeps the repository
 * manager from BaseModel plus field-injected Gson and Application, and clears both in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.SetRemarkContract;

import javax.inject.Inject;

@ActivityScope
public class SetRemarkModel extends BaseModel implements SetRemarkContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public SetRemarkModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
