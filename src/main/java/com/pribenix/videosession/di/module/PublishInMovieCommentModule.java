package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PublishInMovieCommentContract;
import com.pribenix.videosession.mvp.model.PublishInMovieCommentModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PublishInMovieCommentModule {

    @Binds
    abstract PublishInMovieCommentContract.Model bindPublishInMovieCommentModel(PublishInMovieCommentModel model);
}
