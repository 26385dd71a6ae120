package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MyCrowdContract;
import com.pribenix.videosession.mvp.model.MyCrowdModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyCrowdModule {

    @Binds
    abstract MyCrowdContract.Model bindMyCrowdModel(MyCrowdModel model);
}
