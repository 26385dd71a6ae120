package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.InMovieCreatingCommentContract;
import com.pribenix.videosession.mvp.model.InMovieCreatingCommentModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InMovieCreatingCommentModule {

    @Binds
    abstract InMovieCreatingCommentContract.Model bindInMovieCreatingCommentModel(InMovieCreatingCommentModel model);
}
