/*
 * Builds UserOherCouponsModel objects for Dagger. get() takes an IRepositoryManager from its
 * provider and constructs the model through newInstance. It then sets the injected Gson and
 * Application fields through UserOherCouponsModel_MembersInjector. All three providers are queried
 * anew on each get(), so every call yields a separate model; reuse within @FragmentScope depends
 * on whoever holds the factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserOherCouponsModel_Factory implements Factory<UserOherCouponsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserOherCouponsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UserOherCouponsModel get() {
    // The setters below need this object to exist already, which is why constructor injection
    // happens first.
    UserOherCouponsModel instance = newInstance(repositoryManagerProvider.get());
    UserOherCouponsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserOherCouponsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; the dependencies are not resolved until get().
   */
  public static UserOherCouponsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserOherCouponsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection, so the returned model has null mGson and mApplication until someone
   * injects them.
   */
  public static UserOherCouponsModel newInstance(IRepositoryManager repositoryManager) {
    return new UserOherCouponsModel(repositoryManager);
  }
}
