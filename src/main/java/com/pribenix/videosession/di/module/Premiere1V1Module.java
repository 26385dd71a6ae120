package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.Premiere1V1Contract;
import com.pribenix.videosession.mvp.model.Premiere1V1Model;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class Premiere1V1Module {

    @Binds
    abstract Premiere1V1Contract.Model bindPremiere1V1Model(Premiere1V1Model model);
}
