/*
 * Writes Gson and Application into a PrivateBrandSelectModel that has already been constructed.
 * injectMembers resolves both Providers and delegates to the static setters, which the model's
 * factory also calls directly.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateBrandSelectModel_MembersInjector implements MembersInjector<PrivateBrandSelectModel> {
  /**
   * A Provider, not a Gson, so the value is fetched at injection time rather than when this object
   * is built.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivateBrandSelectModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivateBrandSelectModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivateBrandSelectModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrivateBrandSelectModel instance) {
    // One get per Provider per call; calling injectMembers twice replaces the earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field assignment with no validation; a null Gson is stored unchanged.
   */
  public static void injectMGson(PrivateBrandSelectModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PrivateBrandSelectModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
