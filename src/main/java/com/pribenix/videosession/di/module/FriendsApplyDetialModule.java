package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.FriendsApplyDetialContract;
import com.pribenix.videosession.mvp.model.FriendsApplyDetialModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FriendsApplyDetialModule {

    @Binds
    abstract FriendsApplyDetialContract.Model bindFriendsApplyDetialModel(FriendsApplyDetialModel model);
}
