/*
 * Builds CrowdLiveModel objects for injection. It passes the repository manager provider's value
 * to the constructor, then sets Gson and Application through CrowdLiveModel_MembersInjector.
 * create only stores the three providers, and newInstance builds a model without setting its
 * fields.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdLiveModel_Factory implements Factory<CrowdLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call makes a separate model and takes new values from every provider.
   */
  @Override
  public CrowdLiveModel get() {
    // Because construction comes first, the model's constructor cannot rely on mGson or
    // mApplication. Both are still null until the next two lines.
    CrowdLiveModel instance = newInstance(repositoryManagerProvider.get());
    CrowdLiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdLiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CrowdLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdLiveModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CrowdLiveModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdLiveModel(repositoryManager);
  }
}
