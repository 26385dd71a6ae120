/*
 * Creates ChatPrivateModel instances with all three dependencies in place. get() runs the
 * constructor with the repository manager from its provider, then assigns Gson and Application
 * through ChatPrivateModel_MembersInjector's static setters. create packages the three providers
 * into a factory, while newInstance stops after the constructor and leaves both fields null.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPrivateModel_Factory implements Factory<ChatPrivateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChatPrivateModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChatPrivateModel get() {
    // Every get() builds a separate model and asks each provider again, so whether dependencies
    // are shared depends on those providers.
    ChatPrivateModel instance = newInstance(repositoryManagerProvider.get());
    // Injection follows construction, Gson first and then Application, and the model is handed out
    // only with both set.
    ChatPrivateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChatPrivateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChatPrivateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChatPrivateModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static ChatPrivateModel newInstance(IRepositoryManager repositoryManager) {
    return new ChatPrivateModel(repositoryManager);
  }
}
