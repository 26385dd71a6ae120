/*
 * Supplies ChatPrivateOldModel instances with their dependencies filled in. get() invokes the
 * constructor with the repository manager from its provider, then writes Gson and Application
 * through ChatPrivateOldModel_MembersInjector's static setters. create combines three providers
 * into a factory, while newInstance performs construction only, so its result still has null
 * fields.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPrivateOldModel_Factory implements Factory<ChatPrivateOldModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatPrivateOldModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChatPrivateOldModel get() {
    // A new model is built on every call and each provider is consulted again, leaving any sharing
    // of dependencies up to those providers.
    ChatPrivateOldModel instance = newInstance(repositoryManagerProvider.get());
    // The two field writes must follow construction; Gson is set first, then Application, before
    // the instance is returned.
    ChatPrivateOldModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChatPrivateOldModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChatPrivateOldModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatPrivateOldModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ChatPrivateOldModel newInstance(IRepositoryManager repositoryManager) {
    return new ChatPrivateOldModel(repositoryManager);
  }
}
