/*
 * Makes CrowdCommentListModel objects for Dagger. It constructs the model with the repository
 * manager, then sets Gson and Application through the members injector's static methods. Each
 * get() returns a new instance built from fresh provider values.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdCommentListModel_Factory implements Factory<CrowdCommentListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The model is built before its fields are injected, because the setters need a target object.
   */
  @Override
  public CrowdCommentListModel get() {
    CrowdCommentListModel instance = newInstance(repositoryManagerProvider.get());
    CrowdCommentListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdCommentListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Static helper that stores the three providers in a new factory.
   */
  public static CrowdCommentListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdCommentListModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * No field injection happens here, so Gson and Application remain null.
   */
  public static CrowdCommentListModel newInstance(IRepositoryManager repositoryManager) {
    return new CrowdCommentListModel(repositoryManager);
  }
}
