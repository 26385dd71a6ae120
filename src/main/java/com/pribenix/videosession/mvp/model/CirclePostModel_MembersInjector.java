/*
 * Sets the field-injected Gson and Application of a CirclePostModel after construction.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * setter. CirclePostModel_Factory calls those same static setters right after it runs the
 * constructor, so the fields are filled the same way on both paths.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CirclePostModel_MembersInjector implements MembersInjector<CirclePostModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CirclePostModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CirclePostModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CirclePostModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CirclePostModel instance) {
    // A new get() is made on each provider every time; what comes back depends on each provider's
    // binding.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CirclePostModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CirclePostModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
