/*
 * Dagger members injector that fills the two @Inject fields of PosterDetailModel from their
 * providers. The static inject methods assign the fields directly. That compiles because the
 * fields are package-private and this class is in the same package. The factory reuses these
 * methods after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosterDetailModel_MembersInjector implements MembersInjector<PosterDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PosterDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PosterDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PosterDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PosterDetailModel instance) {
    // Each provider is queried once per injectMembers call, so injecting twice can set different
    // instances if a provider returns new objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PosterDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PosterDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
