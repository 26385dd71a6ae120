/*
 * Dagger module that supplies ConversationPrivateModel wherever ConversationPrivateContract.Model
 * is requested, provided Dagger can construct that class itself.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ConversationPrivateContract;
import com.pribenix.videosession.mvp.model.ConversationPrivateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ConversationPrivateModule {

    @Binds
    abstract ConversationPrivateContract.Model bindConversationPrivateModel(ConversationPrivateModel model);
}
