/*
 * Builds ConversationPrivateModel objects for Dagger in two steps. The constructor receives the
 * repository manager, and then the members injector's static setters fill Gson and Application.
 * Every get() reads all three providers again and returns a new object.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationPrivateModel_Factory implements Factory<ConversationPrivateModel> {
  /**
   * The providers are kept rather than their values, so each get() resolves them fresh.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ConversationPrivateModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The object has to exist before its fields can be written, so newInstance comes first and the
   * two field injections follow it.
   */
  @Override
  public ConversationPrivateModel get() {
    ConversationPrivateModel instance = newInstance(repositoryManagerProvider.get());
    ConversationPrivateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ConversationPrivateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ConversationPrivateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ConversationPrivateModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Using this on its own skips field injection and leaves mGson and mApplication null.
   */
  public static ConversationPrivateModel newInstance(IRepositoryManager repositoryManager) {
    return new ConversationPrivateModel(repositoryManager);
  }
}
