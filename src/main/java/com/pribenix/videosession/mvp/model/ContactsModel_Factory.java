/*
 * Builds ContactsModel objects. get() runs the constructor with the repository manager, then sets
 * Gson and Application through ContactsModel_MembersInjector. Every call creates a new object, and
 * this class caches nothing.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsModel_Factory implements Factory<ContactsModel> {
  /**
   * The providers are read only when get() runs, once each per call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ContactsModel get() {
    ContactsModel instance = newInstance(repositoryManagerProvider.get());
    // The fields are assigned after construction, so the constructor cannot rely on them having
    // been set by this factory.
    ContactsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ContactsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Returns a new factory holding the given providers.
   */
  public static ContactsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ContactsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Leaves both fields unset. A direct caller must inject them, as get() does.
   */
  public static ContactsModel newInstance(IRepositoryManager repositoryManager) {
    return new ContactsModel(repositoryManager);
  }
}
