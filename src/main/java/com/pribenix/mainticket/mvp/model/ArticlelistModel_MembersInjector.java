/*
 * Assigns the Gson and Application fields of an ArticlelistModel that already exists. It uses
 * either its stored providers in injectMembers or direct values through the static setters, which
 * the factory calls after construction.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticlelistModel_MembersInjector implements MembersInjector<ArticlelistModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ArticlelistModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ArticlelistModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ArticlelistModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads both providers when called, so repeated injection can swap in new values.
   */
  @Override
  public void injectMembers(ArticlelistModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Sets the package-private field directly, tying this class to the model's package.
   */
  public static void injectMGson(ArticlelistModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ArticlelistModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
