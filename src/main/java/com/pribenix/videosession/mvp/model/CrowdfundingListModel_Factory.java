/*
 * Creates CrowdfundingListModel objects in two steps. newInstance runs the constructor with the
 * repository manager, then get() sets the Gson and Application fields through
 * CrowdfundingListModel_MembersInjector's static setters. All three providers are queried on every
 * get() call. Whether the model or its dependencies are shared therefore depends on the providers
 * given to create, not on this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdfundingListModel_Factory implements Factory<CrowdfundingListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdfundingListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public CrowdfundingListModel get() {
    // The instance must exist before the field setters run, since they assign directly into it.
    CrowdfundingListModel instance = newInstance(repositoryManagerProvider.get());
    CrowdfundingListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdfundingListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static CrowdfundingListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdfundingListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CrowdfundingListModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdfundingListModel(repositoryManager);
  }
}
