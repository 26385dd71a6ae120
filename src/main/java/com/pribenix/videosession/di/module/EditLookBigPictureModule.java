package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.EditLookBigPictureContract;
import com.pribenix.videosession.mvp.model.EditLookBigPictureModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditLookBigPictureModule {

    @Binds
    abstract EditLookBigPictureContract.Model bindEditLookBigPictureModel(EditLookBigPictureModel model);
}
