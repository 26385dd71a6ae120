/*
 * Sets the Gson and Application fields on a BackPwdModel that has already been built. The values
 * come either from this object's providers through injectMembers, or as arguments to the static
 * setters that BackPwdModel_Factory calls after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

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
    // Both fields are replaced with whatever the providers return on this call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The direct field write requires the model field to stay non-private and the model to stay in
   * this package.
   */
  public static void injectMGson(BackPwdModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(BackPwdModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
