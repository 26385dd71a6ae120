package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PremiereContract;
import com.pribenix.videosession.mvp.model.PremiereModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PremiereModule {

    @Binds
    abstract PremiereContract.Model bindPremiereModel(PremiereModel model);
}
