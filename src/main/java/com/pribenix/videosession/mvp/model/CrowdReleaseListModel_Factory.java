/*
 * Builds CrowdReleaseListModel objects for injection. The repository manager provider supplies the
 * constructor argument. Gson and Application are then set through
 * CrowdReleaseListModel_MembersInjector. create only keeps the three providers, and newInstance
 * returns a model whose injected fields are still unset.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdReleaseListModel_Factory implements Factory<CrowdReleaseListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdReleaseListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Each call makes a separate model and asks every provider again.
   */
  @Override
  public CrowdReleaseListModel get() {
    // Construction comes before field injection, so the constructor cannot use mGson or
    // mApplication. They are set only on the next two lines.
    CrowdReleaseListModel instance = newInstance(repositoryManagerProvider.get());
    CrowdReleaseListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdReleaseListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CrowdReleaseListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdReleaseListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CrowdReleaseListModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdReleaseListModel(repositoryManager);
  }
}
