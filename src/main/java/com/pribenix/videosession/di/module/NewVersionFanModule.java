package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.NewVersionFanContract;
import com.pribenix.videosession.mvp.model.NewVersionFanModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewVersionFanModule {

    @Binds
    abstract NewVersionFanContract.Model bindNewVersionFanModel(NewVersionFanModel model);
}
