/*
 * Fills the field-injected Gson and Application of a CircleUserModel after construction.
 * injectMembers pulls one value from each provider and hands it to the matching public static
 * setter. CircleUserModel_Factory calls the same setters directly once it has built the instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleUserModel_MembersInjector implements MembersInjector<CircleUserModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleUserModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleUserModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleUserModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleUserModel instance) {
    // Each provider's get() runs on every injectMembers call; whether the result is shared is
    // decided by the provider's binding.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CircleUserModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleUserModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
