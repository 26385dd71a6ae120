package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MyKolContract;
import com.pribenix.videosession.mvp.model.MyKolModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyKolModule {

    @Binds
    abstract MyKolContract.Model bindMyKolModel(MyKolModel model);
}
