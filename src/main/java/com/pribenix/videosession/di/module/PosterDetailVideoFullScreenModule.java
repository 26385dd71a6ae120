package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PosterDetailVideoFullScreenContract;
import com.pribenix.videosession.mvp.model.PosterDetailVideoFullScreenModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PosterDetailVideoFullScreenModule {

    @Binds
    abstract PosterDetailVideoFullScreenContract.Model bindPosterDetailVideoFullScreenModel(PosterDetailVideoFullScreenModel model);
}
