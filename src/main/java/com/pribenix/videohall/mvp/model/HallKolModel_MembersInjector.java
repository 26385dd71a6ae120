/*
 * Assigns HallKolModel's injected fields from providers. injectMembers fills both fields on an
 * existing instance, while the static helpers set one field at a time and are what the factory
 * calls. The fields are written directly, which works because they are package-private in this
 * package.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallKolModel_MembersInjector implements MembersInjector<HallKolModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public HallKolModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HallKolModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new HallKolModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(HallKolModel instance) {
    // Both providers are queried on every call, so injecting the same instance again may replace
    // its Gson and Application with whatever the providers return at that moment.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(HallKolModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      HallKolModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
