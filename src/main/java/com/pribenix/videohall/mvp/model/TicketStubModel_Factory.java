/*
 * Creates a TicketStubModel in two steps: it constructs the model with the repository manager,
 * then sets its Gson and Application fields through TicketStubModel_MembersInjector. The three
 * providers are only stored by create and the constructor, and they are read on every get(). Each
 * get() therefore returns a new instance, and nothing is cached in this class.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketStubModel_Factory implements Factory<TicketStubModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketStubModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TicketStubModel get() {
    // Field injection follows construction, so both fields are null while the TicketStubModel
    // constructor runs.
    TicketStubModel instance = newInstance(repositoryManagerProvider.get());
    TicketStubModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TicketStubModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TicketStubModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TicketStubModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TicketStubModel newInstance(IRepositoryManager repositoryManager) {
    return new TicketStubModel(repositoryManager);
  }
}
