/*
 * Fills AboutUsModel's Gson and Application fields after construction. It can act through an
 * instance, reading both providers, or through the static helpers that AboutUsModel_Factory calls
 * one by one.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsModel_MembersInjector implements MembersInjector<AboutUsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AboutUsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AboutUsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AboutUsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Reads a value from each provider on every call and writes Gson before Application.
   */
  @Override
  public void injectMembers(AboutUsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, so it relies on mGson being reachable from this package.
   */
  public static void injectMGson(AboutUsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Like injectMGson, this writes the field without any check, so a null provider value leaves the
   * field null.
   */
  public static void injectMApplication(AboutUsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
