/*
 * Backs a like screen but defines no request methods of its own. It holds the repository manager
 * through BaseModel along with the injected Gson and Application, and onDestroy clears both after
 * the base teardown.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.CircleLikeContract;

import javax.inject.Inject;

@FragmentScope
public class CircleLikeModel extends BaseModel implements CircleLikeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CircleLikeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
