/*
 * Sets BindVRDeviceModel's injected Gson and Application fields. It can do this for a whole
 * instance through injectMembers, or field by field through the static setters the factory uses.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindVRDeviceModel_MembersInjector implements MembersInjector<BindVRDeviceModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindVRDeviceModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BindVRDeviceModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BindVRDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads each provider once per call, Gson first, then Application, and overwrites whatever the
   * fields held.
   */
  @Override
  public void injectMembers(BindVRDeviceModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct write to a package-private field, possible because the injector and model live in the
   * same package.
   */
  public static void injectMGson(BindVRDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(BindVRDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
