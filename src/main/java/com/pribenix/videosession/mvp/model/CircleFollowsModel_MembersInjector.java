/*
 * Writes the injected Gson and Application onto an existing CircleFollowsModel. injectMembers
 * reads both from stored providers, while the static setters accept ready values;
 * CircleFollowsModel_Factory uses the static setters right after constructing an instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleFollowsModel_MembersInjector implements MembersInjector<CircleFollowsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CircleFollowsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CircleFollowsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CircleFollowsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CircleFollowsModel instance) {
    // The providers are queried anew on each call, and any earlier field values are overwritten,
    // Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct field assignment, so the field has to be reachable from this package for this to
   * compile.
   */
  public static void injectMGson(CircleFollowsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(CircleFollowsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
