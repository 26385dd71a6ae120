/*
 * Dagger factory that builds a MyCrowdModel in two steps. It constructs the model with a
 * repository manager, then sets the Gson and Application fields through
 * MyCrowdModel_MembersInjector. Every get() call asks all three providers and returns a new model,
 * so any single-instance behaviour for the fragment scope must come from whatever wraps this
 * factory.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCrowdModel_Factory implements Factory<MyCrowdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCrowdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Field injection can only happen on an existing instance, so construction comes first; Gson is
   * injected before Application.
   */
  @Override
  public MyCrowdModel get() {
    MyCrowdModel instance = newInstance(repositoryManagerProvider.get());
    MyCrowdModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MyCrowdModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyCrowdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MyCrowdModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with only the repository manager, so both injected fields are still null
   * until the injector sets them.
   */
  public static MyCrowdModel newInstance(IRepositoryManager repositoryManager) {
    return new MyCrowdModel(repositoryManager);
  }
}
