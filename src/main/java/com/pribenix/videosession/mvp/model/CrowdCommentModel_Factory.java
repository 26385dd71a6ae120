/*
 * Creates CrowdCommentModel objects for Dagger. It constructs the model with the repository
 * manager, then writes Gson and Application through the members injector's static setters. Every
 * get() reads all three providers anew and returns a separate instance.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The implemented Factory interface lets Dagger request a CrowdCommentModel through get().
 */
public final class CrowdCommentModel_Factory implements Factory<CrowdCommentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Injection follows construction because the setters need an existing object to write into.
   */
  @Override
  public CrowdCommentModel get() {
    CrowdCommentModel instance = newInstance(repositoryManagerProvider.get());
    CrowdCommentModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdCommentModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the given providers in a new factory.
   */
  public static CrowdCommentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdCommentModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Skips field injection; a model from this alone keeps null Gson and Application fields.
   */
  public static CrowdCommentModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdCommentModel(repositoryManager);
  }
}
