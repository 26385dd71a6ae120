/*
 * Builds a PrivateFilmSelectModel by constructing it with the repository manager and then applying
 * field injection through the members injector. Every get returns a separate instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateFilmSelectModel_Factory implements Factory<PrivateFilmSelectModel> {
  /**
   * Held as a Provider, with get called once per model built.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateFilmSelectModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrivateFilmSelectModel get() {
    // The model must exist before its fields can be written, so Gson and Application stay null
    // until the next two statements.
    PrivateFilmSelectModel instance = newInstance(repositoryManagerProvider.get());
    PrivateFilmSelectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateFilmSelectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static constructor wrapper; the Providers are stored without any checks.
   */
  public static PrivateFilmSelectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateFilmSelectModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, so Gson and Application are left null.
   */
  public static PrivateFilmSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateFilmSelectModel(repositoryManager);
  }
}
