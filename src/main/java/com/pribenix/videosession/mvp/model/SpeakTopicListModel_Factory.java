/*
 * Creates SpeakTopicListModel instances. get builds the model from the repository manager, then
 * sets its Gson and Application fields through SpeakTopicListModel_MembersInjector. Every get asks
 * all three providers again, so whether one model is reused depends on what the providers return.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeakTopicListModel_Factory implements Factory<SpeakTopicListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public SpeakTopicListModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SpeakTopicListModel get() {
    // Construction comes first because the injector only writes into an existing object; until the
    // following two lines run, both fields are null.
    SpeakTopicListModel instance = newInstance(repositoryManagerProvider.get());
    SpeakTopicListModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    SpeakTopicListModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SpeakTopicListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new SpeakTopicListModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Only the constructor runs here, so mGson and mApplication stay null unless they are injected
   * afterwards.
   */
  public static SpeakTopicListModel newInstance(IRepositoryManager repositoryManager) {
    return new SpeakTopicListModel(repositoryManager);
  }
}
