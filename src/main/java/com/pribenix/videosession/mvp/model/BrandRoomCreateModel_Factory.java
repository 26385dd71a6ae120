/*
 * Builds a fully injected BrandRoomCreateModel. get() calls the constructor with the repository
 * manager from its provider, then sets the Gson and Application fields through the members
 * injector's static setters before returning the model. create wraps three providers into a
 * factory, while newInstance returns a model whose field injections have not been applied.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandRoomCreateModel_Factory implements Factory<BrandRoomCreateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public BrandRoomCreateModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BrandRoomCreateModel get() {
    // Each get() constructs a new model and asks every provider again, so whether dependencies are
    // shared between models depends on the providers passed to create.
    BrandRoomCreateModel instance = newInstance(repositoryManagerProvider.get());
    // Field injection can only happen once the instance exists. Gson is set before Application,
    // and the model is returned only after both are in place.
    BrandRoomCreateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BrandRoomCreateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BrandRoomCreateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new BrandRoomCreateModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The model returned here still has mGson and mApplication null until injectMGson and
   * injectMApplication are applied.
   */
  public static BrandRoomCreateModel newInstance(IRepositoryManager repositoryManager) {
    return new BrandRoomCreateModel(repositoryManager);
  }
}
