/*
 * Dagger module whose @Binds lets any request for CommentReminderContract.Model be satisfied by a
 * Dagger-constructed CommentReminderModel.
 */
package com.pribenix.videosession.di.module;

import com.pribenix.videosession.mvp.contract.CommentReminderContract;
import com.pribenix.videosession.mvp.model.CommentReminderModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CommentReminderModule {

    @Binds
    abstract CommentReminderContract.Model bindCommentReminderModel(CommentReminderModel model);
}
