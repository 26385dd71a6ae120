/*
 * Dagger module that maps CircleMyPostContract.Model to the CircleMyPostModel implementation
 * through a @Binds declaration.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleMyPostContract;
import com.pribenix.videosession.mvp.model.CircleMyPostModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleMyPostModule {

    @Binds
    abstract CircleMyPostContract.Model bindCircleMyPostModel(CircleMyPostModel model);
}
