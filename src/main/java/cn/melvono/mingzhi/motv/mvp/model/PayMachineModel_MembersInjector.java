/*
 * Assigns Gson and Application to a PayMachineModel after it has been constructed. injectMembers()
 * fetches one value per provider and hands each to its static setter. PayMachineModel_Factory
 * calls those same setters immediately after construction, so both injection paths set the fields
 * in the same way and order.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayMachineModel_MembersInjector implements MembersInjector<PayMachineModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayMachineModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PayMachineModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PayMachineModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PayMachineModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment to the field from outside the class, which requires package visibility; the
   * value is stored without a null check.
   */
  public static void injectMGson(PayMachineModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(PayMachineModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
