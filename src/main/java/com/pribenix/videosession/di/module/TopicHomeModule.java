package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.TopicHomeContract;
import com.pribenix.videosession.mvp.model.TopicHomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TopicHomeModule {

    @Binds
    abstract TopicHomeContract.Model bindTopicHomeModel(TopicHomeModel model);
}
