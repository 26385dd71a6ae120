/*
 * Fills the Gson and Application fields of a ContactsFindModel. injectMembers pulls a value from
 * each provider and hands it to a static setter. ContactsFindModel_Factory calls the same setters
 * right after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFindModel_MembersInjector implements MembersInjector<ContactsFindModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsFindModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ContactsFindModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ContactsFindModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ContactsFindModel instance) {
    // Gson is set before Application, and both providers are read again on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This is a direct field write, so it needs package access to the model. A null instance throws
   * NullPointerException, while a null value is stored unchanged.
   */
  public static void injectMGson(ContactsFindModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ContactsFindModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
