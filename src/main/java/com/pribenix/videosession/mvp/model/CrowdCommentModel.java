/*
 * Offers no request methods. It only receives Gson and Application by injection and releases them
 * in onDestroy after the base teardown, so this contract's model issues no network calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videosession.mvp.contract.CrowdCommentContract;

import javax.inject.Inject;

@ActivityScope
public class CrowdCommentModel extends BaseModel implements CrowdCommentContract.Model {

    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CrowdCommentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
