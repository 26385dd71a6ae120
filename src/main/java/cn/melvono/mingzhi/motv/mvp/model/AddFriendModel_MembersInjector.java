/*
 * Sets the Gson and Application fields on an AddFriendModel that has already been built.
 * injectMembers takes the values from this object's providers, while the static setters take them
 * as arguments; AddFriendModel_Factory calls the static setters right after construction.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendModel_MembersInjector implements MembersInjector<AddFriendModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddFriendModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddFriendModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddFriendModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddFriendModel instance) {
    // Both fields are overwritten on every call with the values the providers return at that
    // moment.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written directly, so it must stay non-private and the model must stay in this
   * package.
   */
  public static void injectMGson(AddFriendModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AddFriendModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
