package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.InvitationTemplateContract;
import com.pribenix.videosession.mvp.model.InvitationTemplateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InvitationTemplateModule {

    @Binds
    abstract InvitationTemplateContract.Model bindInvitationTemplateModel(InvitationTemplateModel model);
}
