/*
 * Dagger module mapping CircleDraftsContract.Model to CircleDraftsModel; Dagger must be able to
 * construct the implementation itself.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleDraftsContract;
import com.pribenix.videosession.mvp.model.CircleDraftsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleDraftsModule {

    @Binds
    abstract CircleDraftsContract.Model bindCircleDraftsModel(CircleDraftsModel model);
}
