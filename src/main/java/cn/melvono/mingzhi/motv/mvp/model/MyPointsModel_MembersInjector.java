/*
 * Writes Gson and Application into an existing MyPointsModel. injectMembers() fetches a value from
 * each stored provider and routes it through the static setters. MyPointsModel_Factory uses those
 * same setters after construction, so field injection follows one path whichever entry point runs.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPointsModel_MembersInjector implements MembersInjector<MyPointsModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MyPointsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MyPointsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MyPointsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MyPointsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A plain field assignment; because it reaches the field from outside the class, the field must
   * not be private.
   */
  public static void injectMGson(MyPointsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MyPointsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
