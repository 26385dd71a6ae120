package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CrowdCommentReplyListContract;
import com.pribenix.videosession.mvp.model.CrowdCommentReplyListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CrowdCommentReplyListModule {

    @Binds
    abstract CrowdCommentReplyListContract.Model bindCrowdCommentReplyListModel(CrowdCommentReplyListModel model);
}
