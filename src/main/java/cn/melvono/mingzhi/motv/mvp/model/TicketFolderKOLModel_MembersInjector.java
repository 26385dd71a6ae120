/*
 * Fills the Gson and Application fields of an existing TicketFolderKOLModel. injectMembers reads
 * one value per provider and hands it to the matching static setter, which the factory also calls.
 * The setters assign the fields directly, so the model must keep them non-private and in this
 * package.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TicketFolderKOLModel_MembersInjector implements MembersInjector<TicketFolderKOLModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TicketFolderKOLModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<TicketFolderKOLModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new TicketFolderKOLModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(TicketFolderKOLModel instance) {
    // Gson is set before Application; a failing Application provider leaves the model with mGson
    // set but mApplication null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(TicketFolderKOLModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(TicketFolderKOLModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
