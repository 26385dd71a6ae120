/*
 * Creates StarModel objects for dependency injection: get() constructs one from the repository
 * manager provider, then sets its Gson and Application fields through StarModel_MembersInjector's
 * static setters before returning it. Providers are read on every call, so each get() yields a
 * separate model. create() and newInstance() are static entry points that wrap the constructor of
 * this factory and of StarModel.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarModel_Factory implements Factory<StarModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public StarModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public StarModel get() {
    StarModel instance = newInstance(repositoryManagerProvider.get());
    // Fields are set only after construction, so StarModel's constructor cannot rely on mGson or
    // mApplication being present.
    StarModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    StarModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static StarModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new StarModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static StarModel newInstance(IRepositoryManager repositoryManager) {
    return new StarModel(repositoryManager);
  }
}
