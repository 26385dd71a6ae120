/*
 * Sets the Gson and Application fields on an EditReleasePostModel that has already been built.
 * injectMembers pulls one value from each stored provider per call and hands it to the static
 * setters. EditReleasePostModel_Factory reuses these setters with values from its own providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditReleasePostModel_MembersInjector implements MembersInjector<EditReleasePostModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditReleasePostModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditReleasePostModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditReleasePostModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditReleasePostModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field write with no null check; a repeated call replaces the previous value.
   */
  public static void injectMGson(EditReleasePostModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(EditReleasePostModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
