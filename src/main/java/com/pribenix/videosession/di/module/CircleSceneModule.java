/*
 * Dagger module that answers CircleSceneContract.Model requests with CircleSceneModel, with no
 * provider method body needed.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleSceneContract;
import com.pribenix.videosession.mvp.model.CircleSceneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleSceneModule {

    @Binds
    abstract CircleSceneContract.Model bindCircleSceneModel(CircleSceneModel model);
}
