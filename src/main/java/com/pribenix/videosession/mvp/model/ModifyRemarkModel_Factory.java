/*
 * Produces ModifyRemarkModel instances. get() builds the model through newInstance with the
 * repository manager, then injects Gson and Application using the
 * ModifyRemarkModel_MembersInjector setters. The providers are kept from create and read only
 * during get(). Each call returns its own model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyRemarkModel_Factory implements Factory<ModifyRemarkModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ModifyRemarkModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ModifyRemarkModel get() {
    // The setters below require an existing object, so construction comes before field injection.
    ModifyRemarkModel instance = newInstance(repositoryManagerProvider.get());
    ModifyRemarkModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ModifyRemarkModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ModifyRemarkModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ModifyRemarkModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ModifyRemarkModel newInstance(IRepositoryManager repositoryManager) {
    return new ModifyRemarkModel(repositoryManager);
  }
}
