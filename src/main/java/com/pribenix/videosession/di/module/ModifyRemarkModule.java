package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ModifyRemarkContract;
import com.pribenix.videosession.mvp.model.ModifyRemarkModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ModifyRemarkModule {

    @Binds
    abstract ModifyRemarkContract.Model bindModifyRemarkModel(ModifyRemarkModel model);
}
