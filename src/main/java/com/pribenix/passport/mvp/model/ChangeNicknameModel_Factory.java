/*
 * Creates ChangeNicknameModel objects by constructor injection of the repository manager, followed
 * by field injection of Gson and Application via ChangeNicknameModel_MembersInjector. The factory
 * keeps only the three providers and holds no model state of its own.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeNicknameModel_Factory implements Factory<ChangeNicknameModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChangeNicknameModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Builds a new model per call; the order matters because the field setters need an existing
   * instance, and the constructor therefore cannot rely on the injected fields.
   */
  @Override
  public ChangeNicknameModel get() {
    ChangeNicknameModel instance = newInstance(repositoryManagerProvider.get());
    ChangeNicknameModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChangeNicknameModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Convenience creator that just passes the three providers to the constructor.
   */
  public static ChangeNicknameModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChangeNicknameModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Produces a model with only the repository manager set; Gson and Application stay null here.
   */
  public static ChangeNicknameModel newInstance(IRepositoryManager repositoryManager) {
    return new ChangeNicknameModel(repositoryManager);
  }
}
