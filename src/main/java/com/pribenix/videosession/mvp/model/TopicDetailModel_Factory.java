/*
 * Produces TopicDetailModel instances for dependency injection. get() calls newInstance with the
 * repository manager from its provider, then writes the Gson and Application fields through
 * TopicDetailModel_MembersInjector's static methods, so the returned model is fully set up.
 * Nothing is cached here: every get() builds a new model and asks all three providers again. The
 * static create() wraps the constructor for callers that only have providers.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicDetailModel_Factory implements Factory<TopicDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TopicDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TopicDetailModel get() {
    // Until the two lines below run, the new model's Gson and Application fields are still null.
    TopicDetailModel instance = newInstance(repositoryManagerProvider.get());
    TopicDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TopicDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TopicDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TopicDetailModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TopicDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new TopicDetailModel(repositoryManager);
  }
}
