/*
 * Sets VideoDetailModel's mGson and mApplication after construction. injectMembers pulls one value
 * from each provider, while the static setters take values the caller has already fetched, as the
 * factory's get() does. The setters assign the fields directly, so those fields cannot be private
 * and must be reachable from this package.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetailModel_MembersInjector implements MembersInjector<VideoDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VideoDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VideoDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VideoDetailModel instance) {
    // Gson is set before Application, the same order the factory uses; each provider is read once
    // per call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(VideoDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(VideoDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
