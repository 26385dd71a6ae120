/*
 * Produces a new StarAndKolListModel on each get() call. It constructs the model with the
 * repository manager from its provider, then sets the Gson and Application fields through
 * StarAndKolListModel_MembersInjector. The providers are stored on creation and read again on
 * every get(), so no value is cached here. newInstance performs only the constructor step and
 * leaves both fields null.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StarAndKolListModel_Factory implements Factory<StarAndKolListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public StarAndKolListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public StarAndKolListModel get() {
    // Fields are set after the constructor returns, so nothing in the constructor can use mGson or
    // mApplication.
    StarAndKolListModel instance = newInstance(repositoryManagerProvider.get());
    StarAndKolListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    StarAndKolListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static StarAndKolListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new StarAndKolListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static StarAndKolListModel newInstance(IRepositoryManager repositoryManager) {
    return new StarAndKolListModel(repositoryManager);
  }
}
