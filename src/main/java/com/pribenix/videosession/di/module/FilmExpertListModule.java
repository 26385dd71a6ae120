package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FilmExpertListContract;
import com.pribenix.videosession.mvp.model.FilmExpertListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FilmExpertListModule {

    @Binds
    abstract FilmExpertListContract.Model bindFilmExpertListModel(FilmExpertListModel model);
}
