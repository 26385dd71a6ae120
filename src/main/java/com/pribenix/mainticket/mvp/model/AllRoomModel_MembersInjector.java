/*
 * Fills the two injected fields of an AllRoomModel that already exists. injectMembers takes the
 * values from the providers it holds, and the static setters take values given directly, which is
 * how the factory uses them.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllRoomModel_MembersInjector implements MembersInjector<AllRoomModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllRoomModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AllRoomModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AllRoomModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads each provider at call time, so calling it again can replace both fields with new values.
   */
  @Override
  public void injectMembers(AllRoomModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class has to stay in the model's package.
   */
  public static void injectMGson(AllRoomModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AllRoomModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
