package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.InMovieTakeResultContract;
import com.pribenix.videosession.mvp.model.InMovieTakeResultModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InMovieTakeResultModule {

    @Binds
    abstract InMovieTakeResultContract.Model bindInMovieTakeResultModel(InMovieTakeResultModel model);
}
