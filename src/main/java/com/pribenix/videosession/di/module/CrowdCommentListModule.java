package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdCommentListContract;
import com.pribenix.videosession.mvp.model.CrowdCommentListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdCommentListModule {

    @Binds
    abstract CrowdCommentListContract.Model bindCrowdCommentListModel(CrowdCommentListModel model);
}
