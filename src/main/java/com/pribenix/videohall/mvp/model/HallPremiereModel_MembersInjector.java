/*
 * Writes HallPremiereModel's Gson and Application fields. injectMembers sets both at once, and the
 * static helpers that HallPremiereModel_Factory calls set one at a time. Assigning the fields
 * directly requires them to be non-private and in this package.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallPremiereModel_MembersInjector implements MembersInjector<HallPremiereModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public HallPremiereModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<HallPremiereModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new HallPremiereModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(HallPremiereModel instance) {
    // Both providers are read on every call, so injecting the same instance twice may swap in new
    // values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(HallPremiereModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      HallPremiereModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
