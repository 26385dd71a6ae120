package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.TopicDetailContract;
import com.pribenix.videosession.mvp.model.TopicDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TopicDetailModule {

    @Binds
    abstract TopicDetailContract.Model bindTopicDetailModel(TopicDetailModel model);
}
