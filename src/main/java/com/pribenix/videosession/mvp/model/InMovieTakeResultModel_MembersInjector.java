/*
 * Sets the Gson and Application fields of an InMovieTakeResultModel. injectMembers reads both from
 * the stored providers, while the static setters take values directly and are also used by the
 * model's factory. Direct field writes depend on the fields' package access and this class sharing
 * the model's package.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InMovieTakeResultModel_MembersInjector implements MembersInjector<InMovieTakeResultModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InMovieTakeResultModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InMovieTakeResultModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InMovieTakeResultModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InMovieTakeResultModel instance) {
    // Gson is injected before Application, each from a new provider call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns without any check and overwrites what was there, null included.
   */
  public static void injectMGson(InMovieTakeResultModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(InMovieTakeResultModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
