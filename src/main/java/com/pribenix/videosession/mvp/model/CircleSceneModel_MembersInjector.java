/*
 * Sets the field-injected Gson and Application of a CircleSceneModel after construction.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * setter. CircleSceneModel_Factory calls those setters directly after building the instance, so
 * both paths assign the fields the same way.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleSceneModel_MembersInjector implements MembersInjector<CircleSceneModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleSceneModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleSceneModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleSceneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleSceneModel instance) {
    // Each provider is asked once per injectMembers call. Whether repeated calls share an instance
    // depends on the provider.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(CircleSceneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleSceneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
