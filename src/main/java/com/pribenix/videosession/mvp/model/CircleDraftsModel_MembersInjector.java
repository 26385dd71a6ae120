/*
 * Sets the injected Gson and Application fields on an existing CircleDraftsModel. injectMembers
 * uses its stored providers, while the static setters take values directly, which is how the
 * factory fills a freshly constructed instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDraftsModel_MembersInjector implements MembersInjector<CircleDraftsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleDraftsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleDraftsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleDraftsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleDraftsModel instance) {
    // Each call asks both providers again and overwrites whatever the fields held, Gson first and
    // then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so the field must be visible from
   * this package.
   */
  public static void injectMGson(CircleDraftsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleDraftsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
