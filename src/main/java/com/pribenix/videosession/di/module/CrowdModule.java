package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdContract;
import com.pribenix.videosession.mvp.model.CrowdModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdModule {

    @Binds
    abstract CrowdContract.Model bindCrowdModel(CrowdModel model);
}
