/*
 * Dagger module that maps ChatMoreContract.Model to ChatMoreModel; the module is abstract, so no
 * instance of it is ever needed.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ChatMoreContract;
import com.pribenix.videosession.mvp.model.ChatMoreModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChatMoreModule {

    @Binds
    abstract ChatMoreContract.Model bindChatMoreModel(ChatMoreModel model);
}
