/*
 * Fills mGson and mApplication on a MobileMirModel that has already been constructed.
 * injectMembers reads one value from each provider per call and passes it to the static setters.
 * The factory also calls those setters directly, so a model gets the same fields whichever path
 * builds it.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileMirModel_MembersInjector implements MembersInjector<MobileMirModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MobileMirModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MobileMirModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MobileMirModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MobileMirModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes straight into the package-private field, so this class must stay in the model's
   * package.
   */
  public static void injectMGson(MobileMirModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MobileMirModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
