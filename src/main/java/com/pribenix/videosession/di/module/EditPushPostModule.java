package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.EditPushPostContract;
import com.pribenix.videosession.mvp.model.EditPushPostModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditPushPostModule {

    @Binds
    abstract EditPushPostContract.Model bindEditPushPostModel(EditPushPostModel model);
}
