package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.RoomCreateContract;
import com.pribenix.videosession.mvp.model.RoomCreateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RoomCreateModule {

    @Binds
    abstract RoomCreateContract.Model bindRoomCreateModel(RoomCreateModel model);
}
