/*
 * Activity-scoped PosterDetailVideoFullScreenContract.Model that makes no requests. It only holds
 * the injected Gson and Application, which onDestroy sets to null after the BaseModel cleanup.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.PosterDetailVideoFullScreenContract;

import javax.inject.Inject;

@ActivityScope
public class PosterDetailVideoFullScreenModel extends BaseModel implements PosterDetailVideoFullScreenContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PosterDetailVideoFullScreenModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
