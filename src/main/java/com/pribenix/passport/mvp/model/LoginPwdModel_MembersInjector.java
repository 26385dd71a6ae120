/*
 * Populates LoginPwdModel's two injected fields. It uses provider values in injectMembers, or
 * explicit arguments in the static setters the factory calls.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPwdModel_MembersInjector implements MembersInjector<LoginPwdModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public LoginPwdModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LoginPwdModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new LoginPwdModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Fetches Gson and then Application from their providers each time and assigns them, replacing
   * any earlier values.
   */
  @Override
  public void injectMembers(LoginPwdModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Needs same-package access because the target field has no access modifier.
   */
  public static void injectMGson(LoginPwdModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(LoginPwdModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
