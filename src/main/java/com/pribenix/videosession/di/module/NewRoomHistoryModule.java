package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.NewRoomHistoryContract;
import com.pribenix.videosession.mvp.model.NewRoomHistoryModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewRoomHistoryModule {

    @Binds
    abstract NewRoomHistoryContract.Model bindNewRoomHistoryModel(NewRoomHistoryModel model);
}
