/*
 * Builds CrowdCommentReplyListModel objects from three providers. The repository manager goes into
 * the constructor. Gson and Application are set afterwards through the static setters of
 * CrowdCommentReplyListModel_MembersInjector. create wraps the providers in a factory, and
 * newInstance performs only the constructor step without setting the fields.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdCommentReplyListModel_Factory implements Factory<CrowdCommentReplyListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public CrowdCommentReplyListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Every call builds a new model and takes fresh values from all three providers.
   */
  @Override
  public CrowdCommentReplyListModel get() {
    // The model is constructed first, so both injected fields are still null while the constructor
    // runs. They are filled in only after it returns.
    CrowdCommentReplyListModel instance = newInstance(repositoryManagerProvider.get());
    CrowdCommentReplyListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CrowdCommentReplyListModel_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    return instance;
  }

  public static CrowdCommentReplyListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CrowdCommentReplyListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static CrowdCommentReplyListModel newInstance(
      IRepositoryManager repositoryManager) {
    return new CrowdCommentReplyListModel(repositoryManager);
  }
}
