package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateBrandSelectContract;
import com.pribenix.videosession.mvp.model.PrivateBrandSelectModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateBrandSelectModule {

    @Binds
    abstract PrivateBrandSelectContract.Model bindPrivateBrandSelectModel(PrivateBrandSelectModel model);
}
