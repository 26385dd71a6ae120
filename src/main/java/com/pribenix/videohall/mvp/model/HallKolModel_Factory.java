/*
 * Dagger factory that builds HallKolModel in two steps. get constructs the model with the
 * repository manager, then sets its Gson and Application fields through
 * HallKolModel_MembersInjector. Each get call reads each provider once and returns a new instance,
 * and the factory keeps no reference to it.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HallKolModel_Factory implements Factory<HallKolModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public HallKolModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public HallKolModel get() {
    // Construction has to come first because the fields belong to the instance. The fields stay
    // null until the next two lines run, so the constructor cannot rely on them.
    HallKolModel instance = newInstance(repositoryManagerProvider.get());
    HallKolModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    HallKolModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static HallKolModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new HallKolModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model from the repository manager alone. Anyone calling this directly must also
   * inject Gson and Application.
   */
  public static HallKolModel newInstance(IRepositoryManager repositoryManager) {
    return new HallKolModel(repositoryManager);
  }
}
