/*
 * Fills BackPwdModel's two @Inject fields from providers. injectMembers handles an already-built
 * instance, and the static setters, which the factory calls, set one field at a time.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackPwdModel_MembersInjector implements MembersInjector<BackPwdModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BackPwdModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BackPwdModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BackPwdModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BackPwdModel instance) {
    // Gson is set before Application; both providers are asked on every call, so repeated
    // injection may assign new objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class shares the model's
   * package; a null argument simply leaves the field null.
   */
  public static void injectMGson(BackPwdModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(BackPwdModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
