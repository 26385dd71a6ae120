/*
 * Fills the Gson and Application fields of a NewPrivateRoomModel that already exists.
 * injectMembers takes one value from each provider and hands it to the static setters, which
 * NewPrivateRoomModel_Factory also calls directly right after construction.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPrivateRoomModel_MembersInjector implements MembersInjector<NewPrivateRoomModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public NewPrivateRoomModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NewPrivateRoomModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new NewPrivateRoomModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(NewPrivateRoomModel instance) {
    // Each call fetches fresh values from the providers, so injecting the same instance twice may
    // replace both fields with different objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in the model's package.
   */
  public static void injectMGson(NewPrivateRoomModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(NewPrivateRoomModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
