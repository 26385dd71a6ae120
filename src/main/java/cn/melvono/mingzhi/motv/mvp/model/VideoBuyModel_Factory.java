/*
 * Builds VideoBuyModel objects for Dagger. get() takes an IRepositoryManager from its provider and
 * builds the model through newInstance. It then fills mGson and mApplication through
 * VideoBuyModel_MembersInjector's static setters. The providers are called again on every get(),
 * so each call returns a new model, and any sharing within @ActivityScope has to come from whoever
 * holds the factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoBuyModel_Factory implements Factory<VideoBuyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoBuyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VideoBuyModel get() {
    // Constructor injection must come before the field setters, because they write into this
    // instance.
    VideoBuyModel instance = newInstance(repositoryManagerProvider.get());
    VideoBuyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VideoBuyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without resolving them; nothing is fetched until get().
   */
  public static VideoBuyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoBuyModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only: the returned model has null Gson and Application fields until they are
   * injected.
   */
  public static VideoBuyModel newInstance(IRepositoryManager repositoryManager) {
    return new VideoBuyModel(repositoryManager);
  }
}
