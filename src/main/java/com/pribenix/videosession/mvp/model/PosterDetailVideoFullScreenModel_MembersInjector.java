/*
 * Dagger members injector for PosterDetailVideoFullScreenModel that sets its two @Inject fields
 * from stored providers. The static injectMGson and injectMApplication assign the package-private
 * fields directly. The factory calls them after constructing an instance, and injectMembers calls
 * them for an instance built elsewhere.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PosterDetailVideoFullScreenModel_MembersInjector
    implements MembersInjector<PosterDetailVideoFullScreenModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PosterDetailVideoFullScreenModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PosterDetailVideoFullScreenModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PosterDetailVideoFullScreenModel_MembersInjector(
        mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PosterDetailVideoFullScreenModel instance) {
    // mGson is set first, then mApplication, each from a fresh provider.get() call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PosterDetailVideoFullScreenModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      PosterDetailVideoFullScreenModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
