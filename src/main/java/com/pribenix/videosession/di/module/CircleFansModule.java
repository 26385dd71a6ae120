/*
 * Dagger module that binds CircleFansContract.Model to CircleFansModel, so consumers depend only
 * on the interface.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleFansContract;
import com.pribenix.videosession.mvp.model.CircleFansModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleFansModule {

    @Binds
    abstract CircleFansContract.Model bindCircleFansModel(CircleFansModel model);
}
