/*
 * Injects the two fields of an existing FilmExpertListModel. injectMembers fetches a value from
 * each provider and hands it to the static setter for that field, and the factory reuses those
 * same setters after construction. The setters can write the package-private fields because they
 * live in the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilmExpertListModel_MembersInjector
    implements MembersInjector<FilmExpertListModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FilmExpertListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FilmExpertListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FilmExpertListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads the Gson provider before the Application provider, matching the setter order in the
   * factory.
   */
  @Override
  public void injectMembers(FilmExpertListModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(FilmExpertListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(FilmExpertListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
