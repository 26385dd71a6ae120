/*
 * Dagger factory for MyTicketsModel. get first constructs the model with the repository manager,
 * then sets Gson and Application through MyTicketsModel_MembersInjector's static helpers. Each get
 * returns a new model and reads each provider once.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTicketsModel_Factory implements Factory<MyTicketsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyTicketsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyTicketsModel get() {
    // The instance must exist before its fields can be assigned. Until the two injector calls
    // below complete, mGson and mApplication are null.
    MyTicketsModel instance = newInstance(repositoryManagerProvider.get());
    MyTicketsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyTicketsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyTicketsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyTicketsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Creates the model without its injected fields, so a caller that uses this alone must set them
   * afterwards.
   */
  public static MyTicketsModel newInstance(IRepositoryManager repositoryManager) {
    return new MyTicketsModel(repositoryManager);
  }
}
