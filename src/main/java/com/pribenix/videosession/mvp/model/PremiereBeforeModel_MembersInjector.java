/*
 * Fills in PremiereBeforeModel's two injected fields once the object exists. injectMembers draws a
 * value from each stored provider, while the static methods let the factory assign values it has
 * already obtained. No null checks are made.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereBeforeModel_MembersInjector implements MembersInjector<PremiereBeforeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereBeforeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PremiereBeforeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PremiereBeforeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PremiereBeforeModel instance) {
    // A fresh value is pulled from each provider per call, so a second call overwrites the first
    // assignments.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Relies on the field being package-private; moving this class out of the model package would
   * break the assignment.
   */
  public static void injectMGson(PremiereBeforeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PremiereBeforeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
