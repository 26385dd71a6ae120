package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdCommentContract;
import com.pribenix.videosession.mvp.model.CrowdCommentModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdCommentModule {

    @Binds
    abstract CrowdCommentContract.Model bindCrowdCommentModel(CrowdCommentModel model);
}
