/*
 * Dagger factory for InterpretationTopicListModel. get() calls the constructor with the repository
 * manager, then fills the Gson and Application fields via the members injector's static setters.
 * Because each get() asks the providers again, whether instances are shared depends on how those
 * providers are scoped.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterpretationTopicListModel_Factory implements Factory<InterpretationTopicListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InterpretationTopicListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InterpretationTopicListModel get() {
    // Constructor injection precedes field injection, since the setters need the finished
    // instance.
    InterpretationTopicListModel instance = newInstance(repositoryManagerProvider.get());
    InterpretationTopicListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // The last dependency set. Both setters would accept null as a value.
    InterpretationTopicListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without resolving them. Work is deferred to get().
   */
  public static InterpretationTopicListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InterpretationTopicListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor-only instance: mGson and mApplication stay null until injected separately.
   */
  public static InterpretationTopicListModel newInstance(IRepositoryManager repositoryManager) {
    return new InterpretationTopicListModel(repositoryManager);
  }
}
