/*
 * Fills the Gson and Application fields of an existing EditLongPosterPushModel. injectMembers
 * takes one value from each held provider per call and passes it to the static setters below.
 * EditLongPosterPushModel_Factory calls the same setters directly with values it fetched itself.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLongPosterPushModel_MembersInjector implements MembersInjector<EditLongPosterPushModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditLongPosterPushModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<EditLongPosterPushModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditLongPosterPushModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(EditLongPosterPushModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null and calling
   * again overwrites the earlier value.
   */
  public static void injectMGson(EditLongPosterPushModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(EditLongPosterPushModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
