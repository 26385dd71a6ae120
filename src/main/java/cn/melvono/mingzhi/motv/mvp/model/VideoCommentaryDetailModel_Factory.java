/*
 * Builds VideoCommentaryDetailModel objects for Dagger. get() fetches an IRepositoryManager,
 * constructs the model through newInstance, and then injects the Gson and Application fields
 * through VideoCommentaryDetailModel_MembersInjector's static setters. The providers stay fixed
 * for the factory's lifetime but are queried again on every get(), so each call yields a fresh
 * model. Any reuse within @ActivityScope has to come from the component holding this factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCommentaryDetailModel_Factory implements Factory<VideoCommentaryDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoCommentaryDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VideoCommentaryDetailModel get() {
    // The object must exist before its fields can be written, so the constructor call comes before
    // both setters.
    VideoCommentaryDetailModel instance = newInstance(repositoryManagerProvider.get());
    VideoCommentaryDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    // Application is set last; until this line runs, mApplication on the new instance is still
    // null.
    VideoCommentaryDetailModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static VideoCommentaryDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoCommentaryDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only, so mGson and mApplication remain null unless the caller injects them
   * afterwards.
   */
  public static VideoCommentaryDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoCommentaryDetailModel(repositoryManager);
  }
}
