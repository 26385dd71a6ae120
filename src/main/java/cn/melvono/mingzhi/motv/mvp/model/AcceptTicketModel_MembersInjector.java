/*
 * Sets AcceptTicketModel's two injected fields. The instance method pulls both values from the
 * stored providers. The static helpers take explicit values, which lets the factory reuse them.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptTicketModel_MembersInjector implements MembersInjector<AcceptTicketModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AcceptTicketModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AcceptTicketModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AcceptTicketModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is written before Application, and each provider is queried once per call.
   */
  @Override
  public void injectMembers(AcceptTicketModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field assignment, so mGson must stay visible within this package for this to compile.
   */
  public static void injectMGson(AcceptTicketModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * No null check is made, so whatever the provider returns is stored as is.
   */
  public static void injectMApplication(AcceptTicketModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
