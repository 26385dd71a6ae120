package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FanSquareContract;
import com.pribenix.videosession.mvp.model.FanSquareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FanSquareModule {

    @Binds
    abstract FanSquareContract.Model bindFanSquareModel(FanSquareModel model);
}
