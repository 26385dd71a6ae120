/*
 * Writes Gson and Application into an already constructed PrivateFilmSelectModel. injectMembers
 * resolves each Provider once and hands the value to a static setter, which the factory can also
 * call directly.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateFilmSelectModel_MembersInjector implements MembersInjector<PrivateFilmSelectModel> {
  /**
   * A Provider rather than a value, so each injection draws its own Gson.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateFilmSelectModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateFilmSelectModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateFilmSelectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrivateFilmSelectModel instance) {
    // Repeating the call replaces both fields with newly fetched values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Stores the argument as is, including null.
   */
  public static void injectMGson(PrivateFilmSelectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateFilmSelectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
