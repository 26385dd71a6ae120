/*
 * Dagger factory that builds a PayModel in two steps. get() first calls the constructor with the
 * repository manager, then sets the Gson and Application fields through PayModel_MembersInjector's
 * static setters. Every get() makes a new PayModel and calls each provider's get() again.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayModel_Factory implements Factory<PayModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PayModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PayModel get() {
    // The constructor runs before the fields are set, so field values are present only once get()
    // returns.
    PayModel instance = newInstance(repositoryManagerProvider.get());
    PayModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PayModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PayModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PayModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PayModel newInstance(IRepositoryManager repositoryManager) {
    return new PayModel(repositoryManager);
  }
}
