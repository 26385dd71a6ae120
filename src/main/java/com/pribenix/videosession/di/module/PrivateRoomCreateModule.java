package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.PrivateRoomCreateContract;
import com.pribenix.videosession.mvp.model.PrivateRoomCreateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PrivateRoomCreateModule {

    @Binds
    abstract PrivateRoomCreateContract.Model bindPrivateRoomCreateModel(PrivateRoomCreateModel model);
}
