package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.TycoonContract;
import com.pribenix.videosession.mvp.model.TycoonModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TycoonModule {

    @Binds
    abstract TycoonContract.Model bindTycoonModel(TycoonModel model);
}
