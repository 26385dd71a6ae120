/*
 * Assembles BindVRDeviceModel objects. It calls the constructor with the repository manager, then
 * field-injects Gson and Application through BindVRDeviceModel_MembersInjector. The providers are
 * stored at creation and read on each get().
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindVRDeviceModel_Factory implements Factory<BindVRDeviceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindVRDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call yields a distinct model; the constructor runs before either field is set, so it
   * sees both fields as null.
   */
  @Override
  public BindVRDeviceModel get() {
    BindVRDeviceModel instance = newInstance(repositoryManagerProvider.get());
    BindVRDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BindVRDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the three providers in a new factory, equivalent to calling the
   * constructor.
   */
  public static BindVRDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BindVRDeviceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor injection only, with mGson and mApplication left unset until the injector's
   * setters run.
   */
  public static BindVRDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new BindVRDeviceModel(repositoryManager);
  }
}
