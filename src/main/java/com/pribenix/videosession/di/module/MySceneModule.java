package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MySceneContract;
import com.pribenix.videosession.mvp.model.MySceneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MySceneModule {

    @Binds
    abstract MySceneContract.Model bindMySceneModel(MySceneModel model);
}
