/*
 * Builds a fully injected UserAllCouponsModel on every get(). It constructs the model through
 * newInstance with a repository manager, then sets the Gson and Application fields through
 * UserAllCouponsModel_MembersInjector's static setters. The three providers are kept in final
 * fields from construction, and create() only calls the constructor.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAllCouponsModel_Factory implements Factory<UserAllCouponsModel> {
  /**
   * Asked for a value on each get(), so every model gets this provider's current repository
   * manager.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserAllCouponsModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new model on each call; this class caches nothing.
   */
  @Override
  public UserAllCouponsModel get() {
    // Constructing comes first so field injection has an object to write to. The two fields are
    // null until the following lines run.
    UserAllCouponsModel instance = newInstance(repositoryManagerProvider.get());
    UserAllCouponsModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserAllCouponsModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UserAllCouponsModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserAllCouponsModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Proxies {@link UserAllCouponsModel#UserAllCouponsModel(IRepositoryManager)}.
   */
  public static UserAllCouponsModel newInstance(IRepositoryManager repositoryManager) {
    // Only the constructor runs here, so the returned model has null Gson and Application until
    // they are injected separately.
    return new UserAllCouponsModel(repositoryManager);
  }
}
