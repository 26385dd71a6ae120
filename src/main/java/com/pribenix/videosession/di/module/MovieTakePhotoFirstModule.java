package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MovieTakePhotoFirstContract;
import com.pribenix.videosession.mvp.model.MovieTakePhotoFirstModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MovieTakePhotoFirstModule {

    @Binds
    abstract MovieTakePhotoFirstContract.Model bindMovieTakePhotoFirstModel(MovieTakePhotoFirstModel model);
}
