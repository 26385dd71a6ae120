/*
 * Holds the injected Gson and Application alongside the repository manager passed to BaseModel,
 * and defines no data calls of its own.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.videohall.mvp.contract.VideoHallNewContract;

import javax.inject.Inject;

/**
 * Model of the video hall tab host; the tab pages fetch their own data.
 */
@ActivityScope
public class VideoHallNewModel extends BaseModel implements VideoHallNewContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public VideoHallNewModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are cleared after BaseModel's own teardown, so a destroyed model no
        // longer keeps the Gson or the Application reachable.
        this.mGson = null;
        this.mApplication = null;
    }
}
