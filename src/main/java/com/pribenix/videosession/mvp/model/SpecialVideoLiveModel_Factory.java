/*
 * Builds SpecialVideoLiveModel instances for dependency injection in two steps: the repository
 * manager goes into the constructor, then the Gson and Application values are written into the
 * model's fields through SpecialVideoLiveModel_MembersInjector. The three providers are held from
 * construction and queried again on every get(), so each call yields a new model. Any reuse of one
 * instance is left to whatever owns this factory.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialVideoLiveModel_Factory implements Factory<SpecialVideoLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpecialVideoLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SpecialVideoLiveModel get() {
    // Field injection has to follow construction, because the fields only exist on a built
    // instance. The providers are read in this order: repository manager, then Gson, then
    // Application.
    SpecialVideoLiveModel instance = newInstance(repositoryManagerProvider.get());
    SpecialVideoLiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SpecialVideoLiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SpecialVideoLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SpecialVideoLiveModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static SpecialVideoLiveModel newInstance(IRepositoryManager repositoryManager) {
    return new SpecialVideoLiveModel(repositoryManager);
  }
}
