package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PremiereAfterContract;
import com.pribenix.videosession.mvp.model.PremiereAfterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PremiereAfterModule {

    @Binds
    abstract PremiereAfterContract.Model bindPremiereAfterModel(PremiereAfterModel model);
}
