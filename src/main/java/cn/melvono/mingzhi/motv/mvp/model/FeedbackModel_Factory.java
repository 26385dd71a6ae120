/*
 * Builds FeedbackModel objects in two steps: the constructor receives the repository manager, then
 * Gson and Application are written into its fields through FeedbackModel_MembersInjector's static
 * setters. The three providers are kept and queried afresh on every get call, and each call
 * constructs a new model object.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackModel_Factory implements Factory<FeedbackModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FeedbackModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FeedbackModel get() {
    // The constructor must run first because the field setters need an existing instance to write
    // into.
    FeedbackModel instance = newInstance(repositoryManagerProvider.get());
    FeedbackModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FeedbackModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static FeedbackModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FeedbackModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor, so mGson and mApplication stay null until they are set separately.
   */
  public static FeedbackModel newInstance(IRepositoryManager repositoryManager) {
    return new FeedbackModel(repositoryManager);
  }
}
