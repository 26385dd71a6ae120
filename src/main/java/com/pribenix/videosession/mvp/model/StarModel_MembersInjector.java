/*
 * Sets the injected Gson and Application fields on an existing StarModel. injectMembers pulls one
 * value from each stored provider and passes it to the static setters, which StarModel_Factory
 * also calls directly after building a model. Neither path checks for null or for fields already
 * set, so the last value written wins.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarModel_MembersInjector implements MembersInjector<StarModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public StarModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<StarModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new StarModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(StarModel instance) {
    // Each call asks the providers again, so the model gets whatever values they supply at that
    // moment.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(StarModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(StarModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
