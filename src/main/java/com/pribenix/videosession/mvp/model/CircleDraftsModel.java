/*
 * Data-layer object for the circle drafts screen, scoped to a fragment rather than an activity,
 * with no requests of its own. It keeps the base class's repository manager, takes Gson and
 * Application by field injection after construction, and clears them in onDestroy.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.CircleDraftsContract;

import javax.inject.Inject;

@FragmentScope
public class CircleDraftsModel extends BaseModel implements CircleDraftsContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleDraftsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class's cleanup, both injected references are dropped so the destroyed
        // model holds neither.
        this.mGson = null;
        this.mApplication = null;
    }
}
