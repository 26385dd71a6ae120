/*
 * Fills the Gson and Application fields of a RoomCreateModel that already exists. injectMembers
 * takes one value from each stored provider and passes it to the matching static setter.
 * RoomCreateModel_Factory calls those setters directly, and because they write package-private
 * fields this class must stay in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomCreateModel_MembersInjector implements MembersInjector<RoomCreateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public RoomCreateModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<RoomCreateModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new RoomCreateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(RoomCreateModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter stores whatever it is given, null included, and performs no checks.
   */
  public static void injectMGson(RoomCreateModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(RoomCreateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
