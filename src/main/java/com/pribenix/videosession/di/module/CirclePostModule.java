/*
 * Dagger module that supplies CirclePostModel wherever CirclePostContract.Model is injected in the
 * component that uses it.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CirclePostContract;
import com.pribenix.videosession.mvp.model.CirclePostModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CirclePostModule {

    @Binds
    abstract CirclePostContract.Model bindCirclePostModel(CirclePostModel model);
}
