package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PremiereBeforeContract;
import com.pribenix.videosession.mvp.model.PremiereBeforeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PremiereBeforeModule {

    @Binds
    abstract PremiereBeforeContract.Model bindPremiereBeforeModel(PremiereBeforeModel model);
}
