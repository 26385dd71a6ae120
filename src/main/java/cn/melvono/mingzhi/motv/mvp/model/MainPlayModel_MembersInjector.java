/*
 * Sets MainPlayModel's two injected fields on an existing instance. injectMembers reads each
 * provider once per call and passes the value to the matching static setter, the same setters the
 * factory uses.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPlayModel_MembersInjector implements MembersInjector<MainPlayModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MainPlayModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MainPlayModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MainPlayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MainPlayModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct field write that works only because the model's fields are package-private and this
   * class shares the package.
   */
  public static void injectMGson(MainPlayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MainPlayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
