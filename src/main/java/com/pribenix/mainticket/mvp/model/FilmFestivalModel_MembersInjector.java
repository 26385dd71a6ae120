/*
 * Injects Gson and Application into a FilmFestivalModel that already exists. injectMembers takes
 * them from the held providers, and the static setters, which the factory calls directly, take
 * explicit values.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilmFestivalModel_MembersInjector implements MembersInjector<FilmFestivalModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FilmFestivalModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FilmFestivalModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FilmFestivalModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gets a value from each provider at call time, so calling it again may replace both fields.
   */
  @Override
  public void injectMembers(FilmFestivalModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must live in the model's package.
   */
  public static void injectMGson(FilmFestivalModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FilmFestivalModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
