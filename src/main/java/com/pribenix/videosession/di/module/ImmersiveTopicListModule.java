package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ImmersiveTopicListContract;
import com.pribenix.videosession.mvp.model.ImmersiveTopicListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ImmersiveTopicListModule {

    @Binds
    abstract ImmersiveTopicListContract.Model bindImmersiveTopicListModel(ImmersiveTopicListModel model);
}
