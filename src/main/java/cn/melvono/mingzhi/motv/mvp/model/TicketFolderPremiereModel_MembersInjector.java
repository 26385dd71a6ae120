/*
 * Sets the injected Gson and Application fields on an existing TicketFolderPremiereModel, taking
 * each value from a provider. injectMembers reads each of the two providers once and passes the
 * values to the static setters. TicketFolderPremiereModel_Factory calls those setters directly
 * after it constructs the model.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFolderPremiereModel_MembersInjector
    implements MembersInjector<TicketFolderPremiereModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderPremiereModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFolderPremiereModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFolderPremiereModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFolderPremiereModel instance) {
    // Gson is set before Application. If a provider throws partway through, any field already
    // written stays written.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field directly, which works because this class shares the model's package. A null
   * argument leaves the field null.
   */
  public static void injectMGson(TicketFolderPremiereModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(
      TicketFolderPremiereModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
