package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MoreOperateContract;
import com.pribenix.videosession.mvp.model.MoreOperateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MoreOperateModule {

    @Binds
    abstract MoreOperateContract.Model bindMoreOperateModel(MoreOperateModel model);
}
