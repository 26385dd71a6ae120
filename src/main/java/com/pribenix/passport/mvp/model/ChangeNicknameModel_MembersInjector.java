/*
 * Supplies ChangeNicknameModel's @Inject fields. injectMembers reads both providers and assigns
 * their values, and the static setters let the factory assign each field on its own.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeNicknameModel_MembersInjector implements MembersInjector<ChangeNicknameModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChangeNicknameModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChangeNicknameModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ChangeNicknameModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Called on an existing instance; each call re-reads the providers, Gson first and then
   * Application.
   */
  @Override
  public void injectMembers(ChangeNicknameModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-private field directly; this only compiles because the injector sits in
   * the model's own package.
   */
  public static void injectMGson(ChangeNicknameModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChangeNicknameModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
