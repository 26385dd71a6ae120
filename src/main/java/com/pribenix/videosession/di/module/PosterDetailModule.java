package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PosterDetailContract;
import com.pribenix.videosession.mvp.model.PosterDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PosterDetailModule {

    @Binds
    abstract PosterDetailContract.Model bindPosterDetailModel(PosterDetailModel model);
}
