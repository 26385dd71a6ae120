/*
 * Creates KolDetailShowModel objects. get() builds one through newInstance using the repository
 * manager, then injects Gson and Application with the static setters of
 * KolDetailShowModel_MembersInjector. The providers passed to create are stored and read only
 * inside get(). Every call therefore returns a distinct model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KolDetailShowModel_Factory implements Factory<KolDetailShowModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public KolDetailShowModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public KolDetailShowModel get() {
    // Field injection needs a constructed object, so this step must precede the two setter calls.
    KolDetailShowModel instance = newInstance(repositoryManagerProvider.get());
    KolDetailShowModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    KolDetailShowModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static KolDetailShowModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new KolDetailShowModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static KolDetailShowModel newInstance(IRepositoryManager repositoryManager) {
    return new KolDetailShowModel(repositoryManager);
  }
}
