/*
 * Binds ScenceListModel as the implementation Dagger supplies whenever ScenceListContract.Model is
 * requested.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.ScenceListContract;
import com.pribenix.videohall.mvp.model.ScenceListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ScenceListModule {

    @Binds
    abstract ScenceListContract.Model bindScenceListModel(ScenceListModel scenceListModel);

}
