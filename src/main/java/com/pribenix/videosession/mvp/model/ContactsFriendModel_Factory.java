/*
 * Builds ContactsFriendModel objects. get() runs the constructor with the repository manager, then
 * assigns Gson and Application through the static setters of ContactsFriendModel_MembersInjector.
 * A fresh object comes back from each call, and nothing is cached here.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFriendModel_Factory implements Factory<ContactsFriendModel> {
  /**
   * Each provider is consulted only during get(), once per call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ContactsFriendModel get() {
    ContactsFriendModel instance = newInstance(repositoryManagerProvider.get());
    // Injection runs after construction, so the constructor cannot depend on these fields having
    // been set by this factory.
    ContactsFriendModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ContactsFriendModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers in a new factory.
   */
  public static ContactsFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ContactsFriendModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Returns an object whose fields this method does not set. Callers must inject them afterwards,
   * as get() does.
   */
  public static ContactsFriendModel newInstance(IRepositoryManager repositoryManager) {
    return new ContactsFriendModel(repositoryManager);
  }
}
