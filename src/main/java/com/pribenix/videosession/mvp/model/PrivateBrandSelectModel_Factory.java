/*
 * Creates PrivateBrandSelectModel objects by calling the constructor with the repository manager
 * and then setting Gson and Application through the members injector. All three values come from
 * Providers captured when the factory is built.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateBrandSelectModel_Factory
    implements Factory<PrivateBrandSelectModel> {
  /**
   * Read again on each get, so a new model receives whatever the Provider yields at that moment.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateBrandSelectModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrivateBrandSelectModel get() {
    // The constructor only takes the repository manager; the injected fields remain null until the
    // following two statements.
    PrivateBrandSelectModel instance = newInstance(repositoryManagerProvider.get());
    PrivateBrandSelectModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivateBrandSelectModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the constructor; passing a null Provider is not caught here and would fail only when get
   * runs.
   */
  public static PrivateBrandSelectModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivateBrandSelectModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection, so the returned model has null Gson and Application.
   */
  public static PrivateBrandSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivateBrandSelectModel(repositoryManager);
  }
}
