/*
 * Creates MobileMirDetailModel objects for Dagger's object graph. Every get() call builds a fresh
 * model by passing the repository manager to its constructor. It then writes the model's Gson and
 * Application fields through the static setters of MobileMirDetailModel_MembersInjector. The three
 * providers are stored once and queried again on every get(), so whether repeated calls share a
 * Gson or repository manager depends on how those providers are scoped.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileMirDetailModel_Factory implements Factory<MobileMirDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MobileMirDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MobileMirDetailModel get() {
    // Construction comes first because the field setters need an existing object to write into.
    MobileMirDetailModel instance = newInstance(repositoryManagerProvider.get());
    MobileMirDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MobileMirDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MobileMirDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MobileMirDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MobileMirDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new MobileMirDetailModel(repositoryManager);
  }
}
