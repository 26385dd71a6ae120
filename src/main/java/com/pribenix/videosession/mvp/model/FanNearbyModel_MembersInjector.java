/*
 * Fills the Gson and Application fields of an already built FanNearbyModel. injectMembers reads
 * both providers and delegates to the two static setters, which the factory also calls directly.
 * The setters can assign the package-private fields because this class shares the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanNearbyModel_MembersInjector implements MembersInjector<FanNearbyModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FanNearbyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FanNearbyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FanNearbyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Repeating this on the same model overwrites both fields with the providers' current values.
   */
  @Override
  public void injectMembers(FanNearbyModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FanNearbyModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FanNearbyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
