/*
 * Factory that builds AdEnterModel by passing the repository manager to its constructor and then
 * setting its Gson and Application fields from providers. Each get call pulls values from all
 * three providers and returns a new model.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdEnterModel_Factory implements Factory<AdEnterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public AdEnterModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AdEnterModel get() {
    // Order matters: the constructor needs the repository manager first, and field injection can
    // only run on the finished instance.
    AdEnterModel instance = newInstance(repositoryManagerProvider.get());
    AdEnterModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AdEnterModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AdEnterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AdEnterModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Plain construction with no field injection, so the returned model's Gson and Application
   * fields stay null.
   */
  public static AdEnterModel newInstance(IRepositoryManager repositoryManager) {
    return new AdEnterModel(repositoryManager);
  }
}
