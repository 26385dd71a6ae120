/*
 * Dagger factory for ImmersiveTopicListModel. get() constructs the model with the repository
 * manager, then sets its Gson and Application fields through the members injector's static
 * setters. Every get() queries all three providers anew, so any sharing comes from the providers'
 * own scoping.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmersiveTopicListModel_Factory implements Factory<ImmersiveTopicListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ImmersiveTopicListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ImmersiveTopicListModel get() {
    // Constructor injection comes first. Field setters can only act on the instance it returns.
    ImmersiveTopicListModel instance = newInstance(repositoryManagerProvider.get());
    // Reuses the injector's static setters rather than building an injector object for this single
    // instance.
    ImmersiveTopicListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ImmersiveTopicListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers only. No dependency is resolved at creation time.
   */
  public static ImmersiveTopicListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ImmersiveTopicListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, leaving mGson and mApplication null until they are set separately.
   */
  public static ImmersiveTopicListModel newInstance(IRepositoryManager repositoryManager) {
    return new ImmersiveTopicListModel(repositoryManager);
  }
}
