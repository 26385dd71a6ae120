/*
 * Fills the Gson and Application fields of an existing NewRoomHistoryModel. injectMembers takes
 * one value from each provider and passes it to the static setters, which
 * NewRoomHistoryModel_Factory also uses right after constructing a model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewRoomHistoryModel_MembersInjector implements MembersInjector<NewRoomHistoryModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewRoomHistoryModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NewRoomHistoryModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new NewRoomHistoryModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(NewRoomHistoryModel instance) {
    // Values are fetched from the providers on each call, so injecting the same instance again may
    // swap both fields for other objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly, which ties this class to the model's package.
   */
  public static void injectMGson(NewRoomHistoryModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(NewRoomHistoryModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
