/*
 * Injects Gson and Application into an AllTimesViewPagerModel that already exists. injectMembers
 * reads both from the held providers, and the static setters accept values directly, which is the
 * route the factory takes.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTimesViewPagerModel_MembersInjector
    implements MembersInjector<AllTimesViewPagerModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllTimesViewPagerModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AllTimesViewPagerModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AllTimesViewPagerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Fetches from both providers each time it runs, so a second call can overwrite the fields.
   */
  @Override
  public void injectMembers(AllTimesViewPagerModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works from the model's own package.
   */
  public static void injectMGson(AllTimesViewPagerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AllTimesViewPagerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
