/*
 * Dagger factory producing MyKolModel instances. get() builds a new model from the repository
 * manager provider, then injects Gson and Application through MyKolModel_MembersInjector's static
 * methods. Since every call constructs anew and queries all providers, any sharing of one model
 * across a fragment must be arranged outside this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyKolModel_Factory implements Factory<MyKolModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyKolModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Constructor injection precedes field injection because the setters need a live instance.
   */
  @Override
  public MyKolModel get() {
    MyKolModel instance = newInstance(repositoryManagerProvider.get());
    MyKolModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyKolModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyKolModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyKolModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns a model whose injected fields are still null.
   */
  public static MyKolModel newInstance(IRepositoryManager repositoryManager) {
    return new MyKolModel(repositoryManager);
  }
}
