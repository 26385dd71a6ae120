package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateLiveContract;
import com.pribenix.videosession.mvp.model.PrivateLiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateLiveModule {

    @Binds
    abstract PrivateLiveContract.Model bindPrivateLiveModel(PrivateLiveModel model);
}
