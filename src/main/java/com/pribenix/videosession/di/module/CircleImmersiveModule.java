/*
 * Dagger module whose @Binds makes requests for CircleImmersiveContract.Model receive a
 * CircleImmersiveModel built by Dagger.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleImmersiveContract;
import com.pribenix.videosession.mvp.model.CircleImmersiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleImmersiveModule {

    @Binds
    abstract CircleImmersiveContract.Model bindCircleImmersiveModel(CircleImmersiveModel model);
}
