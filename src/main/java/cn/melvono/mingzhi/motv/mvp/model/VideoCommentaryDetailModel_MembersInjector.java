/*
 * Sets the Gson and Application fields of a VideoCommentaryDetailModel that has already been
 * constructed, taking both from two providers. create wraps the providers in an injector instance.
 * injectMembers draws one value from each provider on every call and hands it to the matching
 * static setter, and a factory can also call those setters directly.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCommentaryDetailModel_MembersInjector implements MembersInjector<VideoCommentaryDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoCommentaryDetailModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VideoCommentaryDetailModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoCommentaryDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VideoCommentaryDetailModel instance) {
    // Gson is assigned before Application. Each call asks the providers again, so whether the same
    // objects come back is decided by the providers.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(VideoCommentaryDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(VideoCommentaryDetailModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
