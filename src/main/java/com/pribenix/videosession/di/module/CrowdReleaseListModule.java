package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdReleaseListContract;
import com.pribenix.videosession.mvp.model.CrowdReleaseListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdReleaseListModule {

    @Binds
    abstract CrowdReleaseListContract.Model bindCrowdReleaseListModel(CrowdReleaseListModel model);
}
