/*
 * Produces CreateInMovieSelectModelModel instances for Dagger. Construction uses the repository
 * manager. The members injector's static setters then add Gson and Application from their
 * providers. Every get() call yields a separate, fully injected object.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateInMovieSelectModelModel_Factory implements Factory<CreateInMovieSelectModelModel> {
  /**
   * Held as a provider so the repository manager is resolved again on each get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CreateInMovieSelectModelModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * newInstance runs before the setters because the setters need the constructed object to write
   * into.
   */
  @Override
  public CreateInMovieSelectModelModel get() {
    CreateInMovieSelectModelModel instance = newInstance(repositoryManagerProvider.get());
    CreateInMovieSelectModelModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CreateInMovieSelectModelModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Packs the three providers into a new factory.
   */
  public static CreateInMovieSelectModelModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CreateInMovieSelectModelModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only; the fields stay null unless the injector's setters are called afterwards.
   */
  public static CreateInMovieSelectModelModel newInstance(IRepositoryManager repositoryManager) {
    return new CreateInMovieSelectModelModel(repositoryManager);
  }
}
