package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateNewRoomContract;
import com.pribenix.videosession.mvp.model.PrivateNewRoomModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateNewRoomModule {

    @Binds
    abstract PrivateNewRoomContract.Model bindPrivateNewRoomModel(PrivateNewRoomModel model);
}
