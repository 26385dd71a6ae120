/*
 * Dagger module that supplies CircleFollowsModel wherever the graph asks for
 * CircleFollowsContract.Model.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CircleFollowsContract;
import com.pribenix.videosession.mvp.model.CircleFollowsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CircleAttentionModule {

    @Binds
    abstract CircleFollowsContract.Model bindCircleFollowsModel(CircleFollowsModel model);
}
