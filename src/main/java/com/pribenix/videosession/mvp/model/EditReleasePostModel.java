/*
 * Performs no requests of its own. It takes a repository manager in its constructor and Gson and
 * Application by field injection, and clears the last two in onDestroy once the base class cleanup
 * has run.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.EditReleasePostContract;

import javax.inject.Inject;

@ActivityScope
public class EditReleasePostModel extends BaseModel implements EditReleasePostContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public EditReleasePostModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these assignments, any later access to either field yields null.
        this.mGson = null;
        this.mApplication = null;


    }
}
