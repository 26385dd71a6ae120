/*
 * Builds UserFriendModel objects for Dagger. get() fetches an IRepositoryManager, builds the model
 * through newInstance, and then fills mGson and mApplication through
 * UserFriendModel_MembersInjector's static setters. The providers are held for the factory's
 * lifetime and called again on each get(), so every call produces a new model. Any reuse within
 * @ActivityScope has to come from whoever holds this factory.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserFriendModel_Factory implements Factory<UserFriendModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public UserFriendModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public UserFriendModel get() {
    // Constructor first, then field setters: the setters write into this instance, so the order
    // cannot be reversed.
    UserFriendModel instance = newInstance(repositoryManagerProvider.get());
    UserFriendModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    UserFriendModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static UserFriendModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new UserFriendModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls only the constructor, so mGson and mApplication are left null unless the caller injects
   * them afterwards.
   */
  public static UserFriendModel newInstance(IRepositoryManager repositoryManager) {
    return new UserFriendModel(repositoryManager);
  }
}
