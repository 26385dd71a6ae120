package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.NewPrivateRoomContract;
import com.pribenix.videosession.mvp.model.NewPrivateRoomModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewPrivateRoomModule {

    @Binds
    abstract NewPrivateRoomContract.Model bindNewPrivateRoomModel(NewPrivateRoomModel model);
}
