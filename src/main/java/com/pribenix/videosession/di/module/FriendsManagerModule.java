package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FriendsManagerContract;
import com.pribenix.videosession.mvp.model.FriendsManagerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FriendsManagerModule {

    @Binds
    abstract FriendsManagerContract.Model bindFriendsManagerModel(FriendsManagerModel model);
}
