/*
 * Creates UserDetailModel instances for dependency injection. get() constructs the model through
 * newInstance with a repository manager from its provider, then writes Gson and Application into
 * it using UserDetailModel_MembersInjector's static setters, and returns the fully injected
 * object. The three providers are fixed at construction and asked again on every call, so each
 * get() yields a separate model. create() and newInstance() are static shortcuts to the two
 * constructors.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDetailModel_Factory implements Factory<UserDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UserDetailModel get() {
    // The model's own constructor runs before its fields are set, so it cannot use the injected
    // Gson or Application.
    UserDetailModel instance = newInstance(repositoryManagerProvider.get());
    UserDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UserDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserDetailModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static UserDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new UserDetailModel(repositoryManager);
  }
}
