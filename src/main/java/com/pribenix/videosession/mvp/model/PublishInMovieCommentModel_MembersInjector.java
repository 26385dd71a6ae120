/*
 * Sets the Gson and Application fields on an existing PublishInMovieCommentModel. The factory also
 * uses these static setters, so both injection paths share them.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishInMovieCommentModel_MembersInjector implements MembersInjector<PublishInMovieCommentModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PublishInMovieCommentModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PublishInMovieCommentModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PublishInMovieCommentModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each provider is asked exactly once per call, Gson first, and earlier field values are
   * replaced.
   */
  @Override
  public void injectMembers(PublishInMovieCommentModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PublishInMovieCommentModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Writes straight into the model's field, so that field must stay visible to this package.
   */
  public static void injectMApplication(PublishInMovieCommentModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
