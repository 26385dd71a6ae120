/*
 * Builds CommentReminderModel instances for Dagger. get() runs the constructor with a repository
 * manager from its provider. It then sets Gson and Application through the static setters of
 * CommentReminderModel_MembersInjector. The constructor must run before field injection can
 * happen, and each get() produces a new model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentReminderModel_Factory implements Factory<CommentReminderModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CommentReminderModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CommentReminderModel get() {
    // newInstance returns the model with mGson and mApplication still null; the two calls below
    // fill them.
    CommentReminderModel instance = newInstance(repositoryManagerProvider.get());
    CommentReminderModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CommentReminderModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without resolving them. Each one is called only in get().
   */
  public static CommentReminderModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CommentReminderModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation. A caller using it directly must set both injected fields, or they
   * remain null.
   */
  public static CommentReminderModel newInstance(IRepositoryManager repositoryManager) {
    return new CommentReminderModel(repositoryManager);
  }
}
