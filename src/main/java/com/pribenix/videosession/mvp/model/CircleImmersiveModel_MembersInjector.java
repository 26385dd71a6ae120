/*
 * Assigns Gson and Application onto an already constructed CircleImmersiveModel. injectMembers
 * takes both from its stored providers, while the static setters accept the values directly;
 * CircleImmersiveModel_Factory calls these setters after building the instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleImmersiveModel_MembersInjector implements MembersInjector<CircleImmersiveModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleImmersiveModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleImmersiveModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleImmersiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleImmersiveModel instance) {
    // Each call obtains new values from both providers and overwrites the fields, setting Gson
    // first and Application second.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Sets the field by direct assignment, so the field must be accessible from within this package.
   */
  public static void injectMGson(CircleImmersiveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleImmersiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
