/*
 * Produces FriendsApplyDetialModel objects for injection. get() builds the model with the
 * repository manager through newInstance, then sets Gson and Application through
 * FriendsApplyDetialModel_MembersInjector, returning a new instance each time. No instance is
 * cached, and each call asks all three providers again.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsApplyDetialModel_Factory implements Factory<FriendsApplyDetialModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public FriendsApplyDetialModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public FriendsApplyDetialModel get() {
    // The instance must exist before its fields can be assigned; swapping the two setter lines
    // would change nothing.
    FriendsApplyDetialModel instance = newInstance(repositoryManagerProvider.get());
    FriendsApplyDetialModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    FriendsApplyDetialModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static factory that mirrors the constructor, with the providers in the same order.
   */
  public static FriendsApplyDetialModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FriendsApplyDetialModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Performs constructor injection only, leaving both fields null.
   */
  public static FriendsApplyDetialModel newInstance(IRepositoryManager repositoryManager) {
    return new FriendsApplyDetialModel(repositoryManager);
  }
}
