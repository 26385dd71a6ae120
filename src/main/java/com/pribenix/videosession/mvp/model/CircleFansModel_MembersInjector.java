/*
 * Fills the Gson and Application fields of a CircleFansModel that already exists. It can do this
 * from stored providers via injectMembers, or from given values via the static setters that
 * CircleFansModel_Factory calls after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleFansModel_MembersInjector implements MembersInjector<CircleFansModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleFansModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleFansModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleFansModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleFansModel instance) {
    // Every call fetches fresh values from both providers and replaces the current fields, in the
    // order Gson then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, which requires it to be accessible from this package.
   */
  public static void injectMGson(CircleFansModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleFansModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
