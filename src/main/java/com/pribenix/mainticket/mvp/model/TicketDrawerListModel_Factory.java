/*
 * Creates TicketDrawerListModel objects for Dagger. get() constructs a fresh model from the
 * repository manager provider, then fills mGson and mApplication through
 * TicketDrawerListModel_MembersInjector's static setters, fetching from every provider again on
 * each call. The static create() only stores providers, and newInstance() only runs the
 * constructor. A model obtained from newInstance() alone still has both injected fields null.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketDrawerListModel_Factory implements Factory<TicketDrawerListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketDrawerListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketDrawerListModel get() {
    // Order matters: the setters below write into this instance, so it must exist first, and the
    // constructor needs the repository manager.
    TicketDrawerListModel instance = newInstance(repositoryManagerProvider.get());
    TicketDrawerListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketDrawerListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketDrawerListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketDrawerListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketDrawerListModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketDrawerListModel(repositoryManager);
  }
}
