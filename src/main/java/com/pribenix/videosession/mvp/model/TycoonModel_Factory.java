/*
 * Makes TycoonModel instances for dependency injection. get() builds the model from the repository
 * manager via newInstance, then sets its Gson and Application fields through
 * TycoonModel_MembersInjector's static setters, so callers receive a model with all three
 * dependencies in place. The providers are kept from construction and queried on every call. No
 * instance is cached, so each get() returns a new model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TycoonModel_Factory implements Factory<TycoonModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TycoonModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TycoonModel get() {
    TycoonModel instance = newInstance(repositoryManagerProvider.get());
    // The providers are read in order: repository manager, then Gson, then Application.
    TycoonModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TycoonModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TycoonModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TycoonModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TycoonModel newInstance(IRepositoryManager repositoryManager) {
    return new TycoonModel(repositoryManager);
  }
}
