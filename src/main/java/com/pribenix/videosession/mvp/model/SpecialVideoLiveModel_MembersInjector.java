/*
 * Fills the Gson and Application fields of an already built SpecialVideoLiveModel. It does this
 * either through injectMembers with its stored providers, or through the static setters, which the
 * factory calls directly with values it has fetched itself. Each call overwrites both fields, so
 * injecting twice replaces the earlier values.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialVideoLiveModel_MembersInjector implements MembersInjector<SpecialVideoLiveModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpecialVideoLiveModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SpecialVideoLiveModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SpecialVideoLiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SpecialVideoLiveModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(SpecialVideoLiveModel instance, Gson mGson) {
    // Writes the field directly, which needs the field to be visible from this package; a null
    // argument is stored as it is.
    instance.mGson = mGson;
  }

  public static void injectMApplication(SpecialVideoLiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
