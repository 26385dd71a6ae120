package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.SpeakTopicListContract;
import com.pribenix.videosession.mvp.model.SpeakTopicListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SpeakTopicListModule {

    @Binds
    abstract SpeakTopicListContract.Model bindSpeakTopicListModel(SpeakTopicListModel model);
}
