/*
 * Completes MyKolModel construction by writing its Gson and Application fields. injectMembers
 * takes values from the held providers, while the static setters accept explicit values and are
 * what MyKolModel_Factory calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyKolModel_MembersInjector implements MembersInjector<MyKolModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyKolModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyKolModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MyKolModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MyKolModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment to a package-private field; making that field private would break this
   * setter.
   */
  public static void injectMGson(MyKolModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MyKolModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
