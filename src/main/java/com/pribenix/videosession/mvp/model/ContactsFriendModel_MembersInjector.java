/*
 * Sets the Gson and Application fields of a ContactsFriendModel. injectMembers obtains one value
 * from each provider and writes it through a static setter. ContactsFriendModel_Factory uses the
 * same setters after it builds the model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFriendModel_MembersInjector implements MembersInjector<ContactsFriendModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ContactsFriendModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ContactsFriendModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ContactsFriendModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ContactsFriendModel instance) {
    // The Gson field is written first, then the Application field. The providers are read fresh on
    // each call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly, which requires package access. A null instance throws
   * NullPointerException, and a null value is stored as given.
   */
  public static void injectMGson(ContactsFriendModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ContactsFriendModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
