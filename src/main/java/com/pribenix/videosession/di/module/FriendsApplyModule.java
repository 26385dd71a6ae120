package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FriendsApplyContract;
import com.pribenix.videosession.mvp.model.FriendsApplyModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FriendsApplyModule {

    @Binds
    abstract FriendsApplyContract.Model bindFriendsApplyModel(FriendsApplyModel model);
}
