package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PremiereVideoLiveContract;
import com.pribenix.videosession.mvp.model.PremiereVideoLiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PremiereVideoLiveModule {

    @Binds
    abstract PremiereVideoLiveContract.Model bindPremiereVideoLiveModel(PremiereVideoLiveModel model);
}
