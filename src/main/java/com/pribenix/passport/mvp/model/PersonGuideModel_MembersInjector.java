/*
 * Sets the Gson and Application fields on a PersonGuideModel that already exists. injectMembers()
 * reads each provider once per call and hands the values to the static setters.
 * PersonGuideModel_Factory also calls those setters after construction.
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
public final class PersonGuideModel_MembersInjector implements MembersInjector<PersonGuideModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonGuideModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PersonGuideModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonGuideModel_MembersInjector(
        mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PersonGuideModel instance) {
    // Each call overwrites both fields, so injecting the same instance twice simply replaces the
    // earlier values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PersonGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PersonGuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
