/*
 * Writes mGson and mApplication into an existing VideoDetail2Model. injectMembers reads one value
 * from each provider and passes it to the static setters. VideoDetail2Model_Factory also calls
 * those setters straight after construction, so both paths assign the same fields in the same
 * order, Gson first.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDetail2Model_MembersInjector implements MembersInjector<VideoDetail2Model> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoDetail2Model_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VideoDetail2Model> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VideoDetail2Model_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VideoDetail2Model instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(VideoDetail2Model instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Plain assignment with no check, so a second call replaces the earlier Application.
   */
  public static void injectMApplication(VideoDetail2Model instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
