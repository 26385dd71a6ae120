/*
 * Sets the Gson and Application fields on a QueryLikeFilmNameModel that already exists.
 * injectMembers() reads each provider once per call and passes the values to the static setters.
 * QueryLikeFilmNameModel_Factory calls those same setters, so both injection paths assign the
 * fields identically.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QueryLikeFilmNameModel_MembersInjector implements MembersInjector<QueryLikeFilmNameModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public QueryLikeFilmNameModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<QueryLikeFilmNameModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new QueryLikeFilmNameModel_MembersInjector(
        mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(QueryLikeFilmNameModel instance) {
    // The two steps are independent; each overwrites its field with the provider's current value,
    // so injecting twice replaces the earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(QueryLikeFilmNameModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(QueryLikeFilmNameModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
