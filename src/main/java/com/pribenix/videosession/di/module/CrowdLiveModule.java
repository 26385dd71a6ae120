package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdLiveContract;
import com.pribenix.videosession.mvp.model.CrowdLiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdLiveModule {

    @Binds
    abstract CrowdLiveContract.Model bindCrowdLiveModel(CrowdLiveModel model);
}
