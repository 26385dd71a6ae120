/*
 * Builds ContactsFindModel objects. get() calls the constructor with the repository manager, then
 * sets the Gson and Application fields through ContactsFindModel_MembersInjector. Each call
 * returns a new object, and this class keeps no cache.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFindModel_Factory implements Factory<ContactsFindModel> {
  /**
   * The providers are read only inside get(), once per call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsFindModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ContactsFindModel get() {
    ContactsFindModel instance = newInstance(repositoryManagerProvider.get());
    // These fields are filled after the constructor returns, so the constructor cannot use values
    // from this factory.
    ContactsFindModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ContactsFindModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Returns a new factory over the same providers.
   */
  public static ContactsFindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ContactsFindModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the object without setting its fields. Anyone calling this directly must inject them,
   * as get() does.
   */
  public static ContactsFindModel newInstance(IRepositoryManager repositoryManager) {
    return new ContactsFindModel(repositoryManager);
  }
}
