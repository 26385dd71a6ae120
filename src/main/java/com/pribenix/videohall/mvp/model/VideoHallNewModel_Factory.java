/*
 * Dagger factory that builds VideoHallNewModel from three providers. Each get() call pulls a
 * repository manager, a Gson and the Application from their providers and passes them to
 * newInstance, which calls the model's constructor directly.
 */
package com.pribenix.videohall.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers, so whether repeated get() calls share the same dependencies depends on how
 * each provider is scoped.
 */
public final class VideoHallNewModel_Factory implements Factory<VideoHallNewModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideoHallNewModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoHallNewModel get() {
    // Pulls the providers in constructor order: repository manager, Gson, then Application.
    return newInstance(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static VideoHallNewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VideoHallNewModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the model without going through
   * providers.
   */
  public static VideoHallNewModel newInstance(IRepositoryManager repositoryManager, Gson gson,
                                              Application application) {
    return new VideoHallNewModel(repositoryManager, gson, application);
  }
}
