/*
 * Builds AllTimesModel by calling the constructor with the repository manager and then setting the
 * Gson and Application fields through the injector's static methods. The factory holds only
 * providers, and it reads them each time get is called.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllTimesModel_Factory implements Factory<AllTimesModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllTimesModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Makes a new model on every call, and then injects the fields in constructor, Gson, Application
   * order. Code in the constructor therefore cannot rely on either field.
   */
  @Override
  public AllTimesModel get() {
    AllTimesModel instance = newInstance(repositoryManagerProvider.get());
    AllTimesModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AllTimesModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AllTimesModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AllTimesModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose Gson and Application are still null, because no field injection happens
   * on this path.
   */
  public static AllTimesModel newInstance(IRepositoryManager repositoryManager) {
    return new AllTimesModel(repositoryManager);
  }
}
