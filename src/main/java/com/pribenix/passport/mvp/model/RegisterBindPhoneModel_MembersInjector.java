/*
 * Fills the Gson and Application fields of a RegisterBindPhoneModel that already exists.
 * injectMembers reads both providers and hands the values to the two static setters. The factory
 * calls the same setters right after construction, so field assignment lives in one place.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterBindPhoneModel_MembersInjector
    implements MembersInjector<RegisterBindPhoneModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public RegisterBindPhoneModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<RegisterBindPhoneModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new RegisterBindPhoneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(RegisterBindPhoneModel instance) {
    // Each provider is queried once per call, Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible from this package; a null argument is stored
   * as given.
   */
  public static void injectMGson(RegisterBindPhoneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(RegisterBindPhoneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
