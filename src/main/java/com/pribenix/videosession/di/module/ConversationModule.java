/*
 * Dagger module binding ConversationContract.Model to ConversationModel, so injection sites depend
 * only on the contract interface.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.ConversationContract;
import com.pribenix.videosession.mvp.model.ConversationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ConversationModule {

    @Binds
    abstract ConversationContract.Model bindConversationModel(ConversationModel model);
}
