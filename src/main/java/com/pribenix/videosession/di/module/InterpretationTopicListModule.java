package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.InterpretationTopicListContract;
import com.pribenix.videosession.mvp.model.InterpretationTopicListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InterpretationTopicListModule {

    @Binds
    abstract InterpretationTopicListContract.Model bindInterpretationTopicListModel(InterpretationTopicListModel model);
}
