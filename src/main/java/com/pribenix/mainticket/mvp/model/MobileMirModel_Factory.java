/*
 * Creates MobileMirModel objects for Dagger. get() builds a new model each time from the
 * repository manager provider, then fills its mGson and mApplication fields through
 * MobileMirModel_MembersInjector's static setters, querying every provider again on each call.
 * create() only wraps the providers in a factory. newInstance() only runs the constructor and
 * leaves both injected fields null.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileMirModel_Factory implements Factory<MobileMirModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MobileMirModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MobileMirModel get() {
    // The constructor must run before the setters below, which write into this instance.
    MobileMirModel instance = newInstance(repositoryManagerProvider.get());
    MobileMirModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MobileMirModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MobileMirModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MobileMirModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MobileMirModel newInstance(IRepositoryManager repositoryManager) {
    return new MobileMirModel(repositoryManager);
  }
}
