/*
 * Assigns Gson and Application onto an existing PersonGuideNextModel. injectMembers() reads one
 * value from each provider per call and passes it to the static setters.
 * PersonGuideNextModel_Factory calls the same setters, so a model gets the same fields whichever
 * path injects it.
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
public final class PersonGuideNextModel_MembersInjector implements MembersInjector<PersonGuideNextModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonGuideNextModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PersonGuideNextModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonGuideNextModel_MembersInjector(
        mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PersonGuideNextModel instance) {
    // The order of these two calls has no effect; each replaces the field's prior value with what
    // the provider gives now.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PersonGuideNextModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PersonGuideNextModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
