/*
 * Builds AboutUsModel for Dagger. get() first constructs the model with the repository manager
 * from one provider. It then sets the Gson and Application fields through
 * AboutUsModel_MembersInjector's static helpers.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutUsModel_Factory implements Factory<AboutUsModel> {
  /**
   * Providers are stored rather than their values, so each dependency is resolved only when get()
   * runs.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AboutUsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AboutUsModel get() {
    // The constructor runs before the field writes, so mGson and mApplication are still unset
    // inside AboutUsModel's constructor.
    AboutUsModel instance = newInstance(repositoryManagerProvider.get());
    AboutUsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AboutUsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static AboutUsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AboutUsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with constructor injection only; callers must set the two fields themselves.
   */
  public static AboutUsModel newInstance(IRepositoryManager repositoryManager) {
    return new AboutUsModel(repositoryManager);
  }
}
