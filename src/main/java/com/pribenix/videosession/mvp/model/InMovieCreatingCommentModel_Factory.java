/*
 * Dagger factory for InMovieCreatingCommentModel. get() creates the model from the repository
 * manager provider, then writes the Gson and Application fields through the members injector's
 * static setters. Since each get() asks every provider again, whether two calls share dependencies
 * is up to those providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InMovieCreatingCommentModel_Factory implements Factory<InMovieCreatingCommentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InMovieCreatingCommentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InMovieCreatingCommentModel get() {
    // The instance has to exist before its fields can be injected, hence constructor first.
    InMovieCreatingCommentModel instance = newInstance(repositoryManagerProvider.get());
    InMovieCreatingCommentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is injected last. Both setters accept null without complaint.
    InMovieCreatingCommentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Keeps the three providers for later. Resolution happens only inside get().
   */
  public static InMovieCreatingCommentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InMovieCreatingCommentModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only path. The returned model's mGson and mApplication remain null.
   */
  public static InMovieCreatingCommentModel newInstance(IRepositoryManager repositoryManager) {
    return new InMovieCreatingCommentModel(repositoryManager);
  }
}
