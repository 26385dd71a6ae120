/*
 * Assembles TopicHomeModel instances for dependency injection: the repository manager provider
 * feeds the constructor through newInstance, and the Gson and Application providers feed
 * TopicHomeModel_MembersInjector's static setters right after. All three providers are stored at
 * construction and read on every get(), so each call returns a new, fully injected model. create()
 * is a static wrapper around the constructor.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicHomeModel_Factory implements Factory<TopicHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public TopicHomeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public TopicHomeModel get() {
    // Construction comes first because field injection needs an instance, so TopicHomeModel's
    // constructor sees null for mGson and mApplication.
    TopicHomeModel instance = newInstance(repositoryManagerProvider.get());
    TopicHomeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    TopicHomeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static TopicHomeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new TopicHomeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static TopicHomeModel newInstance(IRepositoryManager repositoryManager) {
    return new TopicHomeModel(repositoryManager);
  }
}
