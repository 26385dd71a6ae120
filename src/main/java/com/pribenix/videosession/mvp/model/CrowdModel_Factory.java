/*
 * Builds CrowdModel objects from three providers. The repository manager is passed to the
 * constructor, and Gson and Application are then set through CrowdModel_MembersInjector's static
 * setters. create stores the providers in a new factory, and newInstance performs only the
 * construction step.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdModel_Factory implements Factory<CrowdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call builds a new model and takes fresh values from all three providers.
   */
  @Override
  public CrowdModel get() {
    // Field injection happens after construction, so CrowdModel's constructor sees mGson and
    // mApplication as null.
    CrowdModel instance = newInstance(repositoryManagerProvider.get());
    CrowdModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CrowdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CrowdModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdModel(repositoryManager);
  }
}
