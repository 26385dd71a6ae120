/*
 * Creates BindVRDeviceModel objects for Dagger. get() builds the model from the repository manager
 * provider and then calls the static setters of BindVRDeviceModel_MembersInjector to fill mGson
 * and mApplication. Each call asks all three providers again, so reuse of instances depends on how
 * those providers are scoped.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindVRDeviceModel_Factory implements Factory<BindVRDeviceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BindVRDeviceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BindVRDeviceModel get() {
    // The constructor has to run first, because the two setters below need this instance.
    BindVRDeviceModel instance = newInstance(repositoryManagerProvider.get());
    BindVRDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BindVRDeviceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BindVRDeviceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BindVRDeviceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This method supplies only the constructor argument, so the injected fields stay null until
   * they are set separately.
   */
  public static BindVRDeviceModel newInstance(IRepositoryManager repositoryManager) {
    return new BindVRDeviceModel(repositoryManager);
  }
}
