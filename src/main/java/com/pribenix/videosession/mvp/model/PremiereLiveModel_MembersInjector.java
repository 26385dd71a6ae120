/*
 * Writes PremiereLiveModel's Gson and Application fields after construction. It works either
 * through injectMembers, which uses stored providers, or through the static setters that the
 * factory calls with values it already holds. Any value, including null, is assigned as given.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereLiveModel_MembersInjector implements MembersInjector<PremiereLiveModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereLiveModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PremiereLiveModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PremiereLiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PremiereLiveModel instance) {
    // Each provider is queried on every call, so re-injecting replaces both fields with whatever
    // the providers return now.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is package-private, so this assignment works only while the injector sits in the
   * model's package.
   */
  public static void injectMGson(PremiereLiveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PremiereLiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
