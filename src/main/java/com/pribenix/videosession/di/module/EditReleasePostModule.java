package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.EditReleasePostContract;
import com.pribenix.videosession.mvp.model.EditReleasePostModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditReleasePostModule {

    @Binds
    abstract EditReleasePostContract.Model bindEditReleasePostModel(EditReleasePostModel model);
}
