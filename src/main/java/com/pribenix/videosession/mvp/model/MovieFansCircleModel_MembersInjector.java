/*
 * Sets the Gson and Application fields on a MovieFansCircleModel that was built elsewhere, pulling
 * each value from its Dagger provider.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieFansCircleModel_MembersInjector implements MembersInjector<MovieFansCircleModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MovieFansCircleModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MovieFansCircleModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MovieFansCircleModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Makes one get() call per provider per injection, Gson first, and a repeated injection replaces
   * the earlier values.
   */
  @Override
  public void injectMembers(MovieFansCircleModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Static entry point shared with MovieFansCircleModel_Factory; it writes the package-visible
   * field directly.
   */
  public static void injectMGson(MovieFansCircleModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Same direct write for the Application field, with no null check on the value.
   */
  public static void injectMApplication(MovieFansCircleModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
