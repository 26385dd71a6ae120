/*
 * Dagger module whose @Binds makes any request for ChatPrivateContract.Model receive the
 * injectable ChatPrivateModel.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ChatPrivateContract;
import com.pribenix.videosession.mvp.model.ChatPrivateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChatPrivateModule {

    @Binds
    abstract ChatPrivateContract.Model bindChatPrivateModel(ChatPrivateModel model);
}
