/*
 * Creates a ScenceListModel in two steps: it constructs the model with the repository manager,
 * then sets its Gson and Application fields through ScenceListModel_MembersInjector. create and
 * the constructor only store the three providers, and nothing is resolved until get(). Each get()
 * reads all three providers and returns a new instance, and nothing is cached in this class.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScenceListModel_Factory implements Factory<ScenceListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ScenceListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ScenceListModel get() {
    // Fields are set after construction, so mGson and mApplication are still null while the
    // constructor runs.
    ScenceListModel instance = newInstance(repositoryManagerProvider.get());
    ScenceListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ScenceListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ScenceListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ScenceListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ScenceListModel newInstance(IRepositoryManager repositoryManager) {
    return new ScenceListModel(repositoryManager);
  }
}
