/*
 * Fills the Gson and Application fields of an existing UserOherCouponsModel. injectMembers takes
 * one value from each provider held since construction and passes it to the static setters. The
 * factory calls those setters directly instead of going through an injector instance, so both
 * routes set the fields the same way.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserOherCouponsModel_MembersInjector
    implements MembersInjector<UserOherCouponsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserOherCouponsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserOherCouponsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserOherCouponsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is injected before Application, and each provider is called once per instance.
   */
  @Override
  public void injectMembers(UserOherCouponsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment to the package-visible field; a null argument is stored as is.
   */
  public static void injectMGson(UserOherCouponsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserOherCouponsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
