/*
 * Assigns the Gson and Application fields of an existing NewPrivateRoomFansFriendModel.
 * injectMembers reads both from its providers, and the static setters take explicit values and are
 * called by the matching factory.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPrivateRoomFansFriendModel_MembersInjector implements MembersInjector<NewPrivateRoomFansFriendModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewPrivateRoomFansFriendModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NewPrivateRoomFansFriendModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new NewPrivateRoomFansFriendModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(NewPrivateRoomFansFriendModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the model's package and
   * the field must not become private.
   */
  public static void injectMGson(NewPrivateRoomFansFriendModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(NewPrivateRoomFansFriendModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
