/*
 * Writes the Gson and Application fields into an existing MySceneModel. It can pull from its
 * providers in injectMembers, or take given values through static setters that the factory also
 * calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySceneModel_MembersInjector implements MembersInjector<MySceneModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MySceneModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MySceneModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MySceneModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MySceneModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Depends on same-package access to the model's non-private field.
   */
  public static void injectMGson(MySceneModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MySceneModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
