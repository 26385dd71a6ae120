package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.NewPrivateRoomFansFriendContract;
import com.pribenix.videosession.mvp.model.NewPrivateRoomFansFriendModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewPrivateRoomFansFriendModule {

    @Binds
    abstract NewPrivateRoomFansFriendContract.Model bindNewPrivateRoomFansFriendModel(NewPrivateRoomFansFriendModel model);
}
