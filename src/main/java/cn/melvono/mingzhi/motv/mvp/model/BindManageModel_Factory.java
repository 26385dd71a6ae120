/*
 * Creates BindManageModel objects for Dagger. get() builds the model from the repository manager
 * provider and then sets mGson and mApplication using the static setters of
 * BindManageModel_MembersInjector. Every call asks each provider again, so whether instances are
 * shared is decided by how the providers are bound.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindManageModel_Factory implements Factory<BindManageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindManageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BindManageModel get() {
    // Construction comes first because the field setters below write to this instance.
    BindManageModel instance = newInstance(repositoryManagerProvider.get());
    BindManageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BindManageModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BindManageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BindManageModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This method passes only the repository manager, so mGson and mApplication are left null.
   */
  public static BindManageModel newInstance(IRepositoryManager repositoryManager) {
    return new BindManageModel(repositoryManager);
  }
}
