/*
 * Produces PremiereLiveModel instances for dependency injection. get constructs the model with a
 * repository manager and then sets its Gson and Application fields through the members injector's
 * static methods. All three providers are consulted again on each get call.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiereLiveModel_Factory implements Factory<PremiereLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PremiereLiveModel get() {
    // The object must be constructed before the injector calls can write into it. The Gson and
    // Application assignments are independent of each other.
    PremiereLiveModel instance = newInstance(repositoryManagerProvider.get());
    PremiereLiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PremiereLiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static PremiereLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PremiereLiveModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Construction only, so mGson and mApplication stay null on the result until they are injected.
   */
  public static PremiereLiveModel newInstance(IRepositoryManager repositoryManager) {
    return new PremiereLiveModel(repositoryManager);
  }
}
