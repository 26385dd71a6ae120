package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FanNearbyContract;
import com.pribenix.videosession.mvp.model.FanNearbyModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FanNearbyModule {

    @Binds
    abstract FanNearbyContract.Model bindFanNearbyModel(FanNearbyModel model);
}
