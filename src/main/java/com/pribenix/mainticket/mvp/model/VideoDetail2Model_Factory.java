/*
 * Creates VideoDetail2Model objects for Dagger. get() builds a new model from the repository
 * manager provider each time, then sets its mGson and mApplication fields through
 * VideoDetail2Model_MembersInjector's static setters, asking every provider again per call.
 * newInstance() runs the constructor alone and leaves both injected fields null.
 */
package com.pribenix.mainticket.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetail2Model_Factory implements Factory<VideoDetail2Model> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public VideoDetail2Model_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public VideoDetail2Model get() {
    // The constructor runs first because the setters below write into the object it returns.
    VideoDetail2Model instance = newInstance(repositoryManagerProvider.get());
    VideoDetail2Model_MembersInjector.injectMGson(instance, mGsonProvider.get());
    VideoDetail2Model_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is fetched from them until get() is called.
   */
  public static VideoDetail2Model_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new VideoDetail2Model_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static VideoDetail2Model newInstance(IRepositoryManager repositoryManager) {
    return new VideoDetail2Model(repositoryManager);
  }
}
