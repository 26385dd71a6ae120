/*
 * Dagger members injector that sets the two @Inject fields of Premiere1V1Model. The static methods
 * assign the package-private fields directly, which works only because this class shares their
 * package. Premiere1V1Model_Factory calls them right after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Premiere1V1Model_MembersInjector implements MembersInjector<Premiere1V1Model> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public Premiere1V1Model_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Premiere1V1Model> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new Premiere1V1Model_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(Premiere1V1Model instance) {
    // Each provider is asked for a value on every call, so repeated injection may replace the
    // existing objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(Premiere1V1Model instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(Premiere1V1Model instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
