package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PremiereLiveContract;
import com.pribenix.videosession.mvp.model.PremiereLiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PremiereLiveModule {

    @Binds
    abstract PremiereLiveContract.Model bindPremiereLiveModel(PremiereLiveModel model);
}
