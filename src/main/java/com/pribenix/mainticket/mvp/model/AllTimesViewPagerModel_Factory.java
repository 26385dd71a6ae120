/*
 * Produces AllTimesViewPagerModel by building it with the repository manager and then injecting
 * the Gson and Application fields through the matching injector. create stores the three providers
 * without calling them.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllTimesViewPagerModel_Factory implements Factory<AllTimesViewPagerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllTimesViewPagerModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call builds a separate model instance and pulls fresh values from each provider. Because
   * the fields are set after construction, they are null for the whole of the constructor.
   */
  @Override
  public AllTimesViewPagerModel get() {
    AllTimesViewPagerModel instance = newInstance(repositoryManagerProvider.get());
    AllTimesViewPagerModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AllTimesViewPagerModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AllTimesViewPagerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AllTimesViewPagerModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only creation. Callers that use this directly get a model with both injected
   * fields still null.
   */
  public static AllTimesViewPagerModel newInstance(IRepositoryManager repositoryManager) {
    return new AllTimesViewPagerModel(repositoryManager);
  }
}
