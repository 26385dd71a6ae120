package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.EditLongPosterPushContract;
import com.pribenix.videosession.mvp.model.EditLongPosterPushModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditLongPosterPushModule {

    @Binds
    abstract EditLongPosterPushContract.Model bindEditLongPosterPushModel(EditLongPosterPushModel model);
}
