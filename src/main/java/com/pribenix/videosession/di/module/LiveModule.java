package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.LiveContract;
import com.pribenix.videosession.mvp.model.LiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LiveModule {

    @Binds
    abstract LiveContract.Model bindLiveModel(LiveModel model);
}
