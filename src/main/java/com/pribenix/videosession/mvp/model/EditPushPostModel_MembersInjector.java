/*
 * Fills the Gson and Application fields of an existing EditPushPostModel. injectMembers takes one
 * value from each held provider per call and passes it to the static setters.
 * EditPushPostModel_Factory calls the same setters directly with values it fetched on its own.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPushPostModel_MembersInjector implements MembersInjector<EditPushPostModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditPushPostModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditPushPostModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditPushPostModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditPushPostModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment without a null check; calling it again overwrites the earlier value.
   */
  public static void injectMGson(EditPushPostModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(EditPushPostModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
