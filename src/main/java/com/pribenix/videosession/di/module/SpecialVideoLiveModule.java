package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.SpecialVideoLiveContract;
import com.pribenix.videosession.mvp.model.SpecialVideoLiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SpecialVideoLiveModule {

    @Binds
    abstract SpecialVideoLiveContract.Model bindSpecialVideoLiveModel(SpecialVideoLiveModel model);
}
