package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.SetRemarkContract;
import com.pribenix.videosession.mvp.model.SetRemarkModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SetRemarkModule {

    @Binds
    abstract SetRemarkContract.Model bindSetRemarkModel(SetRemarkModel model);
}
