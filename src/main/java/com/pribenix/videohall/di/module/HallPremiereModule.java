/*
 * Binds HallPremiereModel as the implementation Dagger supplies wherever
 * HallPremiereContract.Model is requested, with no wrapping or extra setup.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.HallPremiereContract;
import com.pribenix.videohall.mvp.model.HallPremiereModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HallPremiereModule {

    @Binds
    abstract HallPremiereContract.Model bindHallPremiereModel(HallPremiereModel hallPremiereModel);

}
