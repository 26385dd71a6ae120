/*
 * Dagger module that resolves ChatPrivateOldContract.Model to ChatPrivateOldModel through @Binds,
 * without any factory code.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ChatPrivateOldContract;
import com.pribenix.videosession.mvp.model.ChatPrivateOldModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChatPrivateOldModule {

    @Binds
    abstract ChatPrivateOldContract.Model bindChatPrivateOldModel(ChatPrivateOldModel model);
}
