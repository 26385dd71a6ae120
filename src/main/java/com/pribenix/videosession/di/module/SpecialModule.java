package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.SpecialContract;
import com.pribenix.videosession.mvp.model.SpecialModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SpecialModule {

    @Binds
    abstract SpecialContract.Model bindSpecialModel(SpecialModel model);
}
