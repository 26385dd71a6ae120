/*
 * Sets the Gson and Application fields on an AllTimesModel that already exists. It does this
 * either from stored providers through injectMembers or from explicit values through the static
 * setters, which the factory calls.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllTimesModel_MembersInjector implements MembersInjector<AllTimesModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AllTimesModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AllTimesModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AllTimesModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Queries both providers at the moment of the call rather than caching what they return.
   */
  @Override
  public void injectMembers(AllTimesModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class has to share the model's package.
   */
  public static void injectMGson(AllTimesModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AllTimesModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
