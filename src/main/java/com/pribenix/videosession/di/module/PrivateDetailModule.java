package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateDetailContract;
import com.pribenix.videosession.mvp.model.PrivateDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateDetailModule {

    @Binds
    abstract PrivateDetailContract.Model bindPrivateDetailModel(PrivateDetailModel model);
}
