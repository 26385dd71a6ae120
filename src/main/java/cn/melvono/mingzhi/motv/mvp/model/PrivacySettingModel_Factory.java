/*
 * Dagger factory for PrivacySettingModel. It keeps providers for the repository manager, Gson and
 * Application. Each get() makes a new model through the constructor and then sets its two fields
 * via PrivacySettingModel_MembersInjector.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacySettingModel_Factory implements Factory<PrivacySettingModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PrivacySettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PrivacySettingModel get() {
    // The repository manager is needed at construction. Gson and Application are set only
    // afterwards, so they are null inside the constructor.
    PrivacySettingModel instance = newInstance(repositoryManagerProvider.get());
    PrivacySettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PrivacySettingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * A static entry point that only stores the providers. Nothing is built until get() is called.
   */
  public static PrivacySettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PrivacySettingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PrivacySettingModel newInstance(IRepositoryManager repositoryManager) {
    return new PrivacySettingModel(repositoryManager);
  }
}
