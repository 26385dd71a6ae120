/*
 * Supplies PremiereModel instances for dependency injection. get builds the model from a
 * repository manager, then assigns its Gson and Application fields through the members injector's
 * static methods. Every get call asks each provider again.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiereModel_Factory implements Factory<PremiereModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PremiereModel get() {
    // Construction comes first so that the injector calls have an instance to write into. The Gson
    // and Application assignments do not depend on each other.
    PremiereModel instance = newInstance(repositoryManagerProvider.get());
    PremiereModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PremiereModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static helper with the same effect as calling the constructor directly.
   */
  public static PremiereModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PremiereModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so the returned model lacks Gson and Application until they are
   * injected.
   */
  public static PremiereModel newInstance(IRepositoryManager repositoryManager) {
    return new PremiereModel(repositoryManager);
  }
}
