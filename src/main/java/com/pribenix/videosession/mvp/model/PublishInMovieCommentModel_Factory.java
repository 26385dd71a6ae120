/*
 * Produces PublishInMovieCommentModel for Dagger: the constructor takes the repository manager,
 * then PublishInMovieCommentModel_MembersInjector's static setters fill Gson and Application. The
 * three providers are held from construction and read again on each get().
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishInMovieCommentModel_Factory implements Factory<PublishInMovieCommentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PublishInMovieCommentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new instance per call. The order is fixed because the fields can only be set on an
   * object that already exists.
   */
  @Override
  public PublishInMovieCommentModel get() {
    PublishInMovieCommentModel instance = newInstance(repositoryManagerProvider.get());
    PublishInMovieCommentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PublishInMovieCommentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PublishInMovieCommentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PublishInMovieCommentModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection entirely, so a model made only through this method has null mGson and
   * mApplication.
   */
  public static PublishInMovieCommentModel newInstance(IRepositoryManager repositoryManager) {
    return new PublishInMovieCommentModel(repositoryManager);
  }
}
