/*
 * Sets the injected Gson and Application fields of an existing VideoBuyCommentaryModel.
 * injectMembers pulls one value from each stored provider and passes it to the static setters. The
 * factory calls the same setters directly after construction, so both routes leave the model in
 * the same state.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoBuyCommentaryModel_MembersInjector
    implements MembersInjector<VideoBuyCommentaryModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoBuyCommentaryModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VideoBuyCommentaryModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VideoBuyCommentaryModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Order is Gson then Application, and each provider is called exactly once for each instance
   * passed in.
   */
  @Override
  public void injectMembers(VideoBuyCommentaryModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct write to the package-visible field with no null check; a later injection replaces
   * whatever was there.
   */
  public static void injectMGson(VideoBuyCommentaryModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(VideoBuyCommentaryModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
