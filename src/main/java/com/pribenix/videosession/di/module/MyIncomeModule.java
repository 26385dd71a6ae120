package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.MyIncomeContract;
import com.pribenix.videosession.mvp.model.MyIncomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyIncomeModule {

    @Binds
    abstract MyIncomeContract.Model bindMyIncomeModel(MyIncomeModel model);
}
