/*
 * Assigns SettingModel's Gson and Application fields. It does this either together from the stored
 * providers via injectMembers, or singly through the static setters used by SettingModel_Factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingModel_MembersInjector implements MembersInjector<SettingModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SettingModel instance) {
    // Each call reads both providers afresh, so injecting an existing model again replaces both
    // fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Works only because mGson is package-private and this class is in the same package.
   */
  public static void injectMGson(SettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(SettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
