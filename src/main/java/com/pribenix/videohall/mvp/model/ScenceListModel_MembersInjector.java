/*
 * Fills the two injected fields of a ScenceListModel that already exists. injectMembers reads one
 * value from each provider per call and assigns it through the static setters, which the factory
 * also calls directly. Those setters can write the package-private fields because they share the
 * model's package.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScenceListModel_MembersInjector implements MembersInjector<ScenceListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ScenceListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ScenceListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ScenceListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ScenceListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ScenceListModel instance, Gson mGson) {
    // Overwrites any earlier value, so calling it again after onDestroy sets the field once more.
    instance.mGson = mGson;
  }

  public static void injectMApplication(ScenceListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
