/*
 * Dagger module that resolves CircleLikeContract.Model to CircleLikeModel; being abstract, it is
 * never instantiated.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleLikeContract;
import com.pribenix.videosession.mvp.model.CircleLikeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleLikeModule {

    @Binds
    abstract CircleLikeContract.Model bindCircleLikeModel(CircleLikeModel model);
}
