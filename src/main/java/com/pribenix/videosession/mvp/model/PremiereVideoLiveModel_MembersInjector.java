/*
 * Sets the Gson and Application fields on a PremiereVideoLiveModel after it has been constructed.
 * The static setters serve both injectMembers and the model's factory, which calls them right
 * after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereVideoLiveModel_MembersInjector implements MembersInjector<PremiereVideoLiveModel> {
  /**
   * Stored as a Provider so every injectMembers call draws its own Gson.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereVideoLiveModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PremiereVideoLiveModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PremiereVideoLiveModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PremiereVideoLiveModel instance) {
    // Each call takes one value from each Provider and overwrites whatever the fields held before.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain field write with no null check; a null argument clears the field.
   */
  public static void injectMGson(PremiereVideoLiveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PremiereVideoLiveModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
