/*
 * Builds a TicketLogModel in two steps: it constructs the model with the repository manager, then
 * sets mGson and mApplication through TicketLogModel_MembersInjector's static setters. create
 * stores the providers, and each get() reads them and returns a new instance. newInstance alone
 * gives a model whose two fields are still null.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketLogModel_Factory implements Factory<TicketLogModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketLogModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketLogModel get() {
    // The instance must exist before the setters can run. As a result, code inside the
    // TicketLogModel constructor never sees the injected fields.
    TicketLogModel instance = newInstance(repositoryManagerProvider.get());
    TicketLogModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketLogModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketLogModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketLogModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketLogModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketLogModel(repositoryManager);
  }
}
