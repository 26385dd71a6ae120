/*
 * Creates EditPushPostModel objects in two steps. newInstance runs the constructor with the
 * repository manager, then get() sets Gson and Application through the static setters of
 * EditPushPostModel_MembersInjector. Every get() call queries each of the three providers once.
 * Whether the results are shared is therefore determined by the providers passed to create or the
 * constructor.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPushPostModel_Factory implements Factory<EditPushPostModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public EditPushPostModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public EditPushPostModel get() {
    // Field injection depends on this instance existing, so the constructor call has to come
    // first.
    EditPushPostModel instance = newInstance(repositoryManagerProvider.get());
    EditPushPostModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    EditPushPostModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static EditPushPostModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new EditPushPostModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static EditPushPostModel newInstance(IRepositoryManager repositoryManager) {
    return new EditPushPostModel(repositoryManager);
  }
}
