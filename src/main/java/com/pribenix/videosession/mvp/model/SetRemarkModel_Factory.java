/*
 * Creates SetRemarkModel instances. get calls the constructor with the repository manager and then
 * sets mGson and mApplication through SetRemarkModel_MembersInjector, in that order. Each get
 * draws fresh values from the three providers, so sharing is decided by those providers, not by
 * this class.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetRemarkModel_Factory implements Factory<SetRemarkModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SetRemarkModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SetRemarkModel get() {
    // The instance must be built before its fields can be set; skipping the next two lines would
    // leave both fields null.
    SetRemarkModel instance = newInstance(repositoryManagerProvider.get());
    SetRemarkModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SetRemarkModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SetRemarkModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SetRemarkModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This bypasses field injection; a model built here has null Gson and Application until
   * something injects them.
   */
  public static SetRemarkModel newInstance(IRepositoryManager repositoryManager) {
    return new SetRemarkModel(repositoryManager);
  }
}
