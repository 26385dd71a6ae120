/*
 * Creates AddFriendModel objects for Dagger. get() first builds the model through its constructor,
 * passing the repository manager, and then sets its Gson and Application fields through the static
 * setters of AddFriendModel_MembersInjector. Every get() call asks all three providers for fresh
 * values, so any reuse of instances depends on how those providers are scoped.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFriendModel_Factory implements Factory<AddFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddFriendModel get() {
    // The constructor runs first because the field setters below need an existing instance to
    // write into.
    AddFriendModel instance = newInstance(repositoryManagerProvider.get());
    AddFriendModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddFriendModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddFriendModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor argument is supplied here, so a caller using this method directly must
   * also set mGson and mApplication.
   */
  public static AddFriendModel newInstance(IRepositoryManager repositoryManager) {
    return new AddFriendModel(repositoryManager);
  }
}
