/*
 * Builds a PremiereVideoLiveModel in two steps: constructor injection of the repository manager,
 * then field injection of Gson and Application through the members injector's static setters. get
 * runs both steps and returns a new model on each call.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiereVideoLiveModel_Factory
    implements Factory<PremiereVideoLiveModel> {
  /**
   * Queried once per get call, so the factory holds Providers, not resolved values.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereVideoLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PremiereVideoLiveModel get() {
    // Construction must come first because the fields can only be written on an existing instance;
    // until the next two statements run, mGson and mApplication are null.
    PremiereVideoLiveModel instance = newInstance(repositoryManagerProvider.get());
    PremiereVideoLiveModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PremiereVideoLiveModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor; the Providers are stored as given, without null checks.
   */
  public static PremiereVideoLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PremiereVideoLiveModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, so its Gson and Application stay null unless
   * something sets them afterwards.
   */
  public static PremiereVideoLiveModel newInstance(IRepositoryManager repositoryManager) {
    return new PremiereVideoLiveModel(repositoryManager);
  }
}
