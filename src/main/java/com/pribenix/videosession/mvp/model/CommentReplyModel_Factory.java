/*
 * Builds CommentReplyModel objects for Dagger. get() runs the constructor with a repository
 * manager, then fills the Gson and Application fields through the static setters of
 * CommentReplyModel_MembersInjector. Every call makes a new object, and this class keeps no cache.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentReplyModel_Factory implements Factory<CommentReplyModel> {
  /**
   * Each provider is asked for its value only when get() runs, not when the factory is created.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReplyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentReplyModel get() {
    CommentReplyModel instance = newInstance(repositoryManagerProvider.get());
    // The fields are set only after the constructor has returned, so the constructor cannot rely
    // on this factory having set mGson or mApplication.
    CommentReplyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CommentReplyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CommentReplyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentReplyModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the object without field injection. A caller that uses this method directly must set
   * both fields itself, as get() does.
   */
  public static CommentReplyModel newInstance(IRepositoryManager repositoryManager) {
    return new CommentReplyModel(repositoryManager);
  }
}
