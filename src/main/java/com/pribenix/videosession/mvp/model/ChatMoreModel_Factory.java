/*
 * Produces ChatMoreModel instances wired with their dependencies. get() constructs one from the
 * repository manager provider, then sets its Gson and Application fields through
 * ChatMoreModel_MembersInjector. create bundles three providers into a factory, while newInstance
 * only runs the constructor and leaves both fields null.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatMoreModel_Factory implements Factory<ChatMoreModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatMoreModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChatMoreModel get() {
    // Each call makes a new model and asks the providers for fresh values, so any sharing of
    // dependencies is decided by those providers.
    ChatMoreModel instance = newInstance(repositoryManagerProvider.get());
    // The fields are set only after construction, Gson first and then Application, and the
    // instance is returned only with both in place.
    ChatMoreModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChatMoreModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChatMoreModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatMoreModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ChatMoreModel newInstance(IRepositoryManager repositoryManager) {
    return new ChatMoreModel(repositoryManager);
  }
}
