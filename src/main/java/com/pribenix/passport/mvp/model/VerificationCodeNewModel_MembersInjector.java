/*
 * Sets the Gson and Application fields of an existing VerificationCodeNewModel. injectMembers
 * draws one value from each provider and passes it to the matching static setter. The factory uses
 * the same setters after construction, so the field writes are done in one place.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationCodeNewModel_MembersInjector
    implements MembersInjector<VerificationCodeNewModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VerificationCodeNewModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VerificationCodeNewModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VerificationCodeNewModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VerificationCodeNewModel instance) {
    // Each provider is queried once per call, Gson first, then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Needs package access to the model's field; a null value is stored as given.
   */
  public static void injectMGson(VerificationCodeNewModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(VerificationCodeNewModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
