/*
 * Sets the Gson and Application fields on an AvailableCouponFilmsModel that has already been
 * built. The values come either from the stored providers through injectMembers, or from arguments
 * passed to the static setters that AvailableCouponFilmsModel_Factory calls after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableCouponFilmsModel_MembersInjector implements MembersInjector<AvailableCouponFilmsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AvailableCouponFilmsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AvailableCouponFilmsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AvailableCouponFilmsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AvailableCouponFilmsModel instance) {
    // Each call asks the providers again and replaces whatever the instance held before.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * This is a plain field assignment, which requires the model field to stay non-private and the
   * model to stay in the same package.
   */
  public static void injectMGson(AvailableCouponFilmsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AvailableCouponFilmsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
