package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MovieFansCircleContract;
import com.pribenix.videosession.mvp.model.MovieFansCircleModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MovieFansCircleModule {

    @Binds
    abstract MovieFansCircleContract.Model bindMovieFansCircleModel(MovieFansCircleModel model);
}
