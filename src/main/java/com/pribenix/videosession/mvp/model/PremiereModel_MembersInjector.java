/*
 * Sets the two field-injected dependencies, Gson and Application, on an existing PremiereModel.
 * injectMembers pulls one value from each Provider and passes it to the static setters, which
 * other code can also call directly once it has built the instance itself.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiereModel_MembersInjector implements MembersInjector<PremiereModel> {
  /**
   * Held as Providers rather than values, so each injectMembers call asks for a fresh get.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PremiereModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PremiereModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PremiereModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PremiereModel instance) {
    // Gson is set before Application; the two writes are independent, so the order only matters if
    // a Provider fails part way, leaving the first field set and the second unset.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field with no null check, so a null Gson is stored as is.
   */
  public static void injectMGson(PremiereModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PremiereModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
