/*
 * Binds StarAndKolListModel as the implementation Dagger supplies whenever
 * StarAndKolListContract.Model is requested, with no extra setup.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.StarAndKolListContract;
import com.pribenix.videohall.mvp.model.StarAndKolListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class StarAndKolListModule {

    @Binds
    abstract StarAndKolListContract.Model bindStarAndKolListModel(StarAndKolListModel starAndKolListModel);

}
