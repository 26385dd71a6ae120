/*
 * Sets Gson and Application on an existing PrivateDetailModel. injectMembers fetches both values
 * and calls the static setters, which the model's factory also uses right after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateDetailModel_MembersInjector implements MembersInjector<PrivateDetailModel> {
  /**
   * Kept as a Provider so the Gson is resolved only when injection happens.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrivateDetailModel instance) {
    // Each call overwrites both fields with freshly obtained values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * No null check; a null Gson simply clears the field.
   */
  public static void injectMGson(PrivateDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
