/*
 * Dagger factory for Premiere1V1Model. get() constructs the model with the IRepositoryManager,
 * then sets mGson and mApplication through Premiere1V1Model_MembersInjector. Every call creates a
 * fresh instance and queries each provider again, and no scoping is applied here.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Premiere1V1Model_Factory implements Factory<Premiere1V1Model> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public Premiere1V1Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Premiere1V1Model get() {
    // Field injection follows construction, so the constructor cannot use mGson or mApplication.
    Premiere1V1Model instance = newInstance(repositoryManagerProvider.get());
    Premiere1V1Model_MembersInjector.injectMGson(instance, mGsonProvider.get());
    Premiere1V1Model_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static Premiere1V1Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Premiere1V1Model_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor call only; the model's injected fields stay null unless the caller injects them.
   */
  public static Premiere1V1Model newInstance(IRepositoryManager repositoryManager) {
    return new Premiere1V1Model(repositoryManager);
  }
}
