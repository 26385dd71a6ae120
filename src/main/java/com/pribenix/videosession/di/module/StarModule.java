package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.StarContract;
import com.pribenix.videosession.mvp.model.StarModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class StarModule {

    @Binds
    abstract StarContract.Model bindStarModel(StarModel model);
}
