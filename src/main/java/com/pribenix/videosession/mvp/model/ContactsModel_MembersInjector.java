/*
 * Writes the Gson and Application fields of a ContactsModel. injectMembers reads each provider and
 * passes the value to a static setter. ContactsModel_Factory calls the same setters after
 * construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsModel_MembersInjector implements MembersInjector<ContactsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ContactsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ContactsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ContactsModel instance) {
    // Gson is set first, then Application. Each provider is read again on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written directly, so the setter relies on package access. A null instance throws
   * NullPointerException, and a null value is kept as is.
   */
  public static void injectMGson(ContactsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ContactsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
