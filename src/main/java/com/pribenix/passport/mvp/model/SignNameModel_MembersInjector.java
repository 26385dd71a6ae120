/*
 * Assigns the Gson and Application fields of an existing SignNameModel. injectMembers pulls one
 * value from each provider and passes it to a static setter. The factory reuses those same setters
 * after construction.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignNameModel_MembersInjector implements MembersInjector<SignNameModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SignNameModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SignNameModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SignNameModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SignNameModel instance) {
    // Each provider is asked once per call, Gson first, then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field write that needs package access to the model; a null value is stored as given.
   */
  public static void injectMGson(SignNameModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SignNameModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
