/*
 * Sets the injected Gson and Application fields on an existing UserCommunictionModel, taking each
 * value from a provider. injectMembers reads each of the two providers once and passes the values
 * to the static setters. UserCommunictionModel_Factory calls those setters directly after
 * constructing the model.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCommunictionModel_MembersInjector
    implements MembersInjector<UserCommunictionModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserCommunictionModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserCommunictionModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserCommunictionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(UserCommunictionModel instance) {
    // Gson is set before Application. A provider that throws leaves any field already set as it
    // is.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-visible field directly. A null argument is stored as null.
   */
  public static void injectMGson(UserCommunictionModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserCommunictionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
