/*
 * Injects AcceptTicketRecordModel's Gson and Application fields after construction. The instance
 * method reads both providers, and the static helpers, also called by the factory, perform the
 * individual writes.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptTicketRecordModel_MembersInjector implements MembersInjector<AcceptTicketRecordModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AcceptTicketRecordModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AcceptTicketRecordModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AcceptTicketRecordModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Queries each provider once per call and assigns Gson, then Application.
   */
  @Override
  public void injectMembers(AcceptTicketRecordModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field directly, which requires mGson to be visible within this package.
   */
  public static void injectMGson(AcceptTicketRecordModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Stores the provider's value unchecked, so a null value leaves the field null.
   */
  public static void injectMApplication(AcceptTicketRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
