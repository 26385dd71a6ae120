/*
 * Sets the two injected fields of an existing MultiUserBulletModel. injectMembers takes one Gson
 * and one Application from the stored providers and passes them to the static setters, which the
 * factory calls as well.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiUserBulletModel_MembersInjector
    implements MembersInjector<MultiUserBulletModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MultiUserBulletModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MultiUserBulletModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MultiUserBulletModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MultiUserBulletModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A plain field assignment that needs the model's mGson to stay package-private; with a private
   * field this would not compile.
   */
  public static void injectMGson(MultiUserBulletModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MultiUserBulletModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
