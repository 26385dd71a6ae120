/*
 * Injects the Gson and Application fields into an already built PrivateNewRoomModel. The factory
 * calls the same static setters, so a change here affects both paths.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateNewRoomModel_MembersInjector implements MembersInjector<PrivateNewRoomModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateNewRoomModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateNewRoomModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateNewRoomModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes one value from each provider per call, Gson first, and replaces any earlier values.
   */
  @Override
  public void injectMembers(PrivateNewRoomModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * These direct field writes need PrivateNewRoomModel's mGson and mApplication to stay
   * non-private.
   */
  public static void injectMGson(PrivateNewRoomModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateNewRoomModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
