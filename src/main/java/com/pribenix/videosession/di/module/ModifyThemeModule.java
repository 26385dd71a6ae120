package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ModifyThemeContract;
import com.pribenix.videosession.mvp.model.ModifyThemeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ModifyThemeModule {

    @Binds
    abstract ModifyThemeContract.Model bindModifyThemeModel(ModifyThemeModel model);
}
