/*
 * Fills the Gson and Application fields of an existing UserFriendModel. injectMembers asks each
 * stored provider for one value and passes it to the matching static setter. The factory uses the
 * static setters directly after the constructor, so both paths give the same result.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFriendModel_MembersInjector implements MembersInjector<UserFriendModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserFriendModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<UserFriendModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new UserFriendModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the Gson provider before the Application provider, once each for every instance
   * injected.
   */
  @Override
  public void injectMembers(UserFriendModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the package-visible field directly with no check, so passing null leaves the model
   * without that value.
   */
  public static void injectMGson(UserFriendModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(UserFriendModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
