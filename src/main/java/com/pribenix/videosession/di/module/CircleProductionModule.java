/*
 * Dagger module binding CircleProductionContract.Model to CircleProductionModel; the
 * implementation must be constructible by Dagger for this to compile.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleProductionContract;
import com.pribenix.videosession.mvp.model.CircleProductionModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleProductionModule {

    @Binds
    abstract CircleProductionContract.Model bindCircleProductionModel(CircleProductionModel model);
}
