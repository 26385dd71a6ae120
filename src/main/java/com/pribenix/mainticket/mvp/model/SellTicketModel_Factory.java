/*
 * Creates SellTicketModel objects for Dagger. Each get() runs the constructor with a repository
 * manager from its provider, then sets mGson and mApplication through
 * SellTicketModel_MembersInjector's static setters. This factory itself caches nothing, so every
 * get() returns a new model and queries all three providers again.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SellTicketModel_Factory implements Factory<SellTicketModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SellTicketModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SellTicketModel get() {
    // Construction precedes field injection because the setters need the object; a provider that
    // throws here aborts get() before any field is set.
    SellTicketModel instance = newInstance(repositoryManagerProvider.get());
    SellTicketModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SellTicketModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SellTicketModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SellTicketModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static SellTicketModel newInstance(IRepositoryManager repositoryManager) {
    return new SellTicketModel(repositoryManager);
  }
}
