/*
 * Injects Gson and Application into a KolDetailShowModel that already exists. injectMembers pulls
 * a value from each provider and passes it to the static setters. The factory calls the same
 * setters directly after it constructs a model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KolDetailShowModel_MembersInjector implements MembersInjector<KolDetailShowModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public KolDetailShowModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<KolDetailShowModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new KolDetailShowModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(KolDetailShowModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, replacing any earlier value, null included.
   */
  public static void injectMGson(KolDetailShowModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(KolDetailShowModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
