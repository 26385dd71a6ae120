/*
 * Sets the Gson and Application fields of an existing CircleLikeModel. injectMembers draws them
 * from stored providers, while the static setters take explicit values; the static setters are how
 * CircleLikeModel_Factory completes an instance after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleLikeModel_MembersInjector implements MembersInjector<CircleLikeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleLikeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleLikeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleLikeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleLikeModel instance) {
    // Providers are read again on every call, replacing any current field values, with Gson
    // assigned before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field write, which requires the field to be visible to this package.
   */
  public static void injectMGson(CircleLikeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleLikeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
