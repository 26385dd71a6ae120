/*
 * Sets the Gson and Application fields on a BindManageModel that has already been built. The
 * values come either from the stored providers through injectMembers, or from arguments passed to
 * the static setters that BindManageModel_Factory calls after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindManageModel_MembersInjector implements MembersInjector<BindManageModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindManageModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<BindManageModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new BindManageModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(BindManageModel instance) {
    // Each call asks the providers again and overwrites both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly, so the model field must stay non-private and the model must
   * stay in the same package.
   */
  public static void injectMGson(BindManageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(BindManageModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
