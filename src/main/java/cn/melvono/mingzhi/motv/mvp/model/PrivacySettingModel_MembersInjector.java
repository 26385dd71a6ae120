/*
 * Sets PrivacySettingModel's injected Gson and Application. injectMembers reads both providers and
 * passes the values to the static setters, which the factory also uses after constructing the
 * model.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacySettingModel_MembersInjector implements MembersInjector<PrivacySettingModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivacySettingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivacySettingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivacySettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrivacySettingModel instance) {
    // A provider that returns null leaves the field null, since nothing here checks the value.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(PrivacySettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * A plain assignment into a package-private field, so this class has to share the model's
   * package.
   */
  public static void injectMApplication(PrivacySettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
