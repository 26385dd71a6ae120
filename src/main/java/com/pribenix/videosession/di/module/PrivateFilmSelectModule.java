package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateFilmSelectContract;
import com.pribenix.videosession.mvp.model.PrivateFilmSelectModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateFilmSelectModule {

    @Binds
    abstract PrivateFilmSelectContract.Model bindPrivateFilmSelectModel(PrivateFilmSelectModel model);
}
