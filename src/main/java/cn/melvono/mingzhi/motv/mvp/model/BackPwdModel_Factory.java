/*
 * Creates BackPwdModel objects for Dagger. get() builds the model from the repository manager
 * provider and then sets mGson and mApplication through the static setters of
 * BackPwdModel_MembersInjector. Each call asks every provider again, so reuse of instances depends
 * on how those providers are scoped.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackPwdModel_Factory implements Factory<BackPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BackPwdModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BackPwdModel get() {
    // The instance must exist before the two field setters below can write into it.
    BackPwdModel instance = newInstance(repositoryManagerProvider.get());
    BackPwdModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BackPwdModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BackPwdModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BackPwdModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This method supplies only the constructor argument, so the injected fields are still null when
   * it returns.
   */
  public static BackPwdModel newInstance(IRepositoryManager repositoryManager) {
    return new BackPwdModel(repositoryManager);
  }
}
