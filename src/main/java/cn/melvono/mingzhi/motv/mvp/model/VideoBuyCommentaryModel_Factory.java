/*
 * Builds VideoBuyCommentaryModel objects for Dagger. get() fetches an IRepositoryManager,
 * constructs the model through newInstance, and then writes the Gson and Application fields using
 * VideoBuyCommentaryModel_MembersInjector's static setters. The providers are kept for the
 * factory's lifetime and are queried again every time get() runs, so each call yields a separate
 * model. Reuse within @ActivityScope must come from the component holding this factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoBuyCommentaryModel_Factory implements Factory<VideoBuyCommentaryModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoBuyCommentaryModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VideoBuyCommentaryModel get() {
    // The instance has to exist before its fields can be set, so the constructor call comes ahead
    // of both setters.
    VideoBuyCommentaryModel instance = newInstance(repositoryManagerProvider.get());
    VideoBuyCommentaryModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VideoBuyCommentaryModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; resolution waits until get().
   */
  public static VideoBuyCommentaryModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoBuyCommentaryModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model without field injection, leaving mGson and mApplication null.
   */
  public static VideoBuyCommentaryModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoBuyCommentaryModel(repositoryManager);
  }
}
