/*
 * Assigns PremiereAfterModel's Gson and Application fields after construction. This is done either
 * by injectMembers, which uses the stored providers, or by the static per-field methods that the
 * factory calls directly. Each value is written as received, with no null check.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereAfterModel_MembersInjector implements MembersInjector<PremiereAfterModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereAfterModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PremiereAfterModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PremiereAfterModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PremiereAfterModel instance) {
    // Each provider is asked again on every call, so injecting the same instance twice can replace
    // the earlier references.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class must stay in the model's
   * package.
   */
  public static void injectMGson(PremiereAfterModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PremiereAfterModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
