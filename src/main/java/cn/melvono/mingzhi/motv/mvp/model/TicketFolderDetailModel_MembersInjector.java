/*
 * Assigns Gson and Application to an existing TicketFolderDetailModel. injectMembers pulls one
 * value from each provider and calls the matching static setter. The factory calls those setters
 * directly as well. They write the model's fields straight, which depends on those fields being
 * non-private and in this package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TicketFolderDetailModel_MembersInjector implements MembersInjector<TicketFolderDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFolderDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFolderDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFolderDetailModel instance) {
    // Gson is assigned first; if the Application provider throws, mApplication remains unset while
    // mGson is already filled.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketFolderDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketFolderDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
