/*
 * Dagger module that maps CircleUserContract.Model to CircleUserModel, so consumers see only the
 * interface.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleUserContract;
import com.pribenix.videosession.mvp.model.CircleUserModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleUserModule {

    @Binds
    abstract CircleUserContract.Model bindCircleUserModel(CircleUserModel model);
}
