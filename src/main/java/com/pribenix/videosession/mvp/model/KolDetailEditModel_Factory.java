/*
 * Produces KolDetailEditModel instances in two stages. newInstance passes the repository manager
 * to the constructor, and then the two KolDetailEditModel_MembersInjector setters assign Gson and
 * Application. Providers are kept from creation and read only when get() runs. Each call to get()
 * yields a separate, fully injected model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KolDetailEditModel_Factory implements Factory<KolDetailEditModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public KolDetailEditModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public KolDetailEditModel get() {
    // The constructor takes only the repository manager, so the remaining dependencies can be set
    // only after this line returns an instance.
    KolDetailEditModel instance = newInstance(repositoryManagerProvider.get());
    KolDetailEditModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    KolDetailEditModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static KolDetailEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new KolDetailEditModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static KolDetailEditModel newInstance(IRepositoryManager repositoryManager) {
    return new KolDetailEditModel(repositoryManager);
  }
}
