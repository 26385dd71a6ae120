/*
 * Fills the two injected fields of an existing MyCrowdModel. It either reads from the stored
 * providers through injectMembers, or takes given values through the static helpers that
 * MyCrowdModel_Factory also calls.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCrowdModel_MembersInjector implements MembersInjector<MyCrowdModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyCrowdModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyCrowdModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MyCrowdModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MyCrowdModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, so the model's fields cannot become private while
   * this class relies on same-package access.
   */
  public static void injectMGson(MyCrowdModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MyCrowdModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
