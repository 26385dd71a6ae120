/*
 * Fills the Gson and Application fields of an already constructed ModifyThemeModel from two Dagger
 * providers, writing each field directly instead of going through setters.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyThemeModel_MembersInjector implements MembersInjector<ModifyThemeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ModifyThemeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ModifyThemeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ModifyThemeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls each provider once per injection, Gson first and then Application, so a provider that
   * throws leaves the later field unset.
   */
  @Override
  public void injectMembers(ModifyThemeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Static so that a factory can reuse it without an injector instance; the direct assignment
   * needs the field to be visible within this package.
   */
  public static void injectMGson(ModifyThemeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ModifyThemeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
