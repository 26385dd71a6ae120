/*
 * Sets the Gson and Application fields on a BindVRDeviceModel that has already been built. The
 * values come either from this object's providers through injectMembers, or as arguments to the
 * static setters that BindVRDeviceModel_Factory calls after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindVRDeviceModel_MembersInjector implements MembersInjector<BindVRDeviceModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindVRDeviceModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BindVRDeviceModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BindVRDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BindVRDeviceModel instance) {
    // Both fields are overwritten with whatever the providers return at the time of this call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The direct assignment requires the model field to stay non-private and the model to stay in
   * this package.
   */
  public static void injectMGson(BindVRDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(BindVRDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
