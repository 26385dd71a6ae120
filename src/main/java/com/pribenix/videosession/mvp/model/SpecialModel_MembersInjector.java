/*
 * Assigns the Gson and Application fields of an existing SpecialModel. injectMembers takes one
 * value from each provider per call and passes it to a static setter. SpecialModel_Factory also
 * uses those setters, and because they touch package-private fields this class must stay in the
 * model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialModel_MembersInjector implements MembersInjector<SpecialModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpecialModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SpecialModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SpecialModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SpecialModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter stores the argument as given, null included, with no validation.
   */
  public static void injectMGson(SpecialModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SpecialModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
