/*
 * Creates CreateCombinePhotoModel for Dagger. It constructs the model with the repository manager,
 * then writes Gson and Application through the members injector's static methods. Each get()
 * produces a new object from fresh provider values.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCombinePhotoModel_Factory implements Factory<CreateCombinePhotoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CreateCombinePhotoModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Construction must come before injection because the setters write fields on the returned
   * instance.
   */
  @Override
  public CreateCombinePhotoModel get() {
    CreateCombinePhotoModel instance = newInstance(repositoryManagerProvider.get());
    CreateCombinePhotoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CreateCombinePhotoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static CreateCombinePhotoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CreateCombinePhotoModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Bypasses field injection, so a model built only through this has null Gson and Application.
   */
  public static CreateCombinePhotoModel newInstance(IRepositoryManager repositoryManager) {
    return new CreateCombinePhotoModel(repositoryManager);
  }
}
