/*
 * Creates AvailableCouponFilmsModel objects for Dagger. get() builds the model from the repository
 * manager provider and then calls the static setters of AvailableCouponFilmsModel_MembersInjector
 * to fill mGson and mApplication. Every get() call asks each provider again, so whether instances
 * are shared is decided by how the providers are bound, not by this factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableCouponFilmsModel_Factory implements Factory<AvailableCouponFilmsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AvailableCouponFilmsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AvailableCouponFilmsModel get() {
    // Constructor injection has to come first, because the setters on the next two lines write to
    // this instance.
    AvailableCouponFilmsModel instance = newInstance(repositoryManagerProvider.get());
    AvailableCouponFilmsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AvailableCouponFilmsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AvailableCouponFilmsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AvailableCouponFilmsModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This method builds the model without its field dependencies, and they stay null until
   * something sets them.
   */
  public static AvailableCouponFilmsModel newInstance(IRepositoryManager repositoryManager) {
    return new AvailableCouponFilmsModel(repositoryManager);
  }
}
