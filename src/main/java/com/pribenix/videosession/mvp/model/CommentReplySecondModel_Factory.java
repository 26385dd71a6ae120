/*
 * Builds CommentReplySecondModel objects. get() calls the constructor with the repository manager,
 * then sets the Gson and Application fields through CommentReplySecondModel_MembersInjector. A new
 * object is made on every call, and this class holds no instance between calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentReplySecondModel_Factory implements Factory<CommentReplySecondModel> {
  /**
   * The three providers are kept unevaluated, and each is read once per get() call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReplySecondModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentReplySecondModel get() {
    CommentReplySecondModel instance = newInstance(repositoryManagerProvider.get());
    // Field injection happens after construction, so the constructor cannot count on these fields
    // having been set by this factory.
    CommentReplySecondModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CommentReplySecondModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the given providers in a new factory and does nothing else.
   */
  public static CommentReplySecondModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentReplySecondModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so code that calls this directly must then set mGson and mApplication,
   * or they remain unset by this path.
   */
  public static CommentReplySecondModel newInstance(IRepositoryManager repositoryManager) {
    return new CommentReplySecondModel(repositoryManager);
  }
}
