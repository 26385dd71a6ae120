/*
 * Writes the Gson and Application fields of an existing SetRemarkModel. injectMembers reads each
 * provider once per call and hands the value to a static setter. SetRemarkModel_Factory reuses
 * those setters after construction, and they reach package-private fields, so this class must
 * share the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetRemarkModel_MembersInjector implements MembersInjector<SetRemarkModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SetRemarkModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SetRemarkModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SetRemarkModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SetRemarkModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The value is assigned as given, null included, with no check.
   */
  public static void injectMGson(SetRemarkModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SetRemarkModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
