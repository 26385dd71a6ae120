/*
 * Fragment-scoped model that adds no requests of its own. It passes the repository manager to the
 * base class and carries a Gson and an Application that are field-injected after the constructor
 * returns.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.CircleProductionContract;

import javax.inject.Inject;

@FragmentScope
public class CircleProductionModel extends BaseModel implements CircleProductionContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleProductionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both injected references become null after the base teardown, so they must not be read
        // once onDestroy has run.
        this.mGson = null;
        this.mApplication = null;
    }
}
