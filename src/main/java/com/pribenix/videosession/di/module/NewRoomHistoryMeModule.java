package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.NewRoomHistoryMeContract;
import com.pribenix.videosession.mvp.model.NewRoomHistoryMeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewRoomHistoryMeModule {

    @Binds
    abstract NewRoomHistoryMeContract.Model bindNewRoomHistoryMeModel(NewRoomHistoryMeModel model);
}
