/*
 * Binds HallKolModel as the implementation Dagger supplies wherever HallKolContract.Model is
 * requested.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.HallKolContract;
import com.pribenix.videohall.mvp.model.HallKolModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HallKolModule {

    @Binds
    abstract HallKolContract.Model bindHallKolModel(HallKolModel hallKolModel);

}
