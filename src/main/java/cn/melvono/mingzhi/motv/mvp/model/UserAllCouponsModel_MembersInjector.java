/*
 * Sets the injected Gson and Application fields on an existing UserAllCouponsModel, taking each
 * value from a provider. injectMembers reads each of the two providers once and passes the values
 * to the static setters. UserAllCouponsModel_Factory calls the setters directly instead of
 * injectMembers.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAllCouponsModel_MembersInjector
    implements MembersInjector<UserAllCouponsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserAllCouponsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserAllCouponsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserAllCouponsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(UserAllCouponsModel instance) {
    // Gson is written first and Application second. If a provider throws, the fields written
    // before it stay set.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-visible field directly. A null argument leaves the field null.
   */
  public static void injectMGson(UserAllCouponsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserAllCouponsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
