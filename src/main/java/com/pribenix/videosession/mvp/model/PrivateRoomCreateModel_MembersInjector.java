/*
 * Fills the Gson and Application fields of an existing PrivateRoomCreateModel.
 * PrivateRoomCreateModel_Factory reuses these static setters right after construction, so both
 * injection paths go through the same code.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateRoomCreateModel_MembersInjector implements MembersInjector<PrivateRoomCreateModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateRoomCreateModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateRoomCreateModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateRoomCreateModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Pulls one value from each provider per call, Gson then Application, and overwrites the current
   * fields.
   */
  @Override
  public void injectMembers(PrivateRoomCreateModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter writes the field directly with no check, so passing null here leaves the model with
   * a null mGson.
   */
  public static void injectMGson(PrivateRoomCreateModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateRoomCreateModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
