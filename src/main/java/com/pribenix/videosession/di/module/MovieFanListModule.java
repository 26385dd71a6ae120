package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MovieFanListContract;
import com.pribenix.videosession.mvp.model.MovieFanListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MovieFanListModule {

    @Binds
    abstract MovieFanListContract.Model bindMovieFanListModel(MovieFanListModel model);
}
