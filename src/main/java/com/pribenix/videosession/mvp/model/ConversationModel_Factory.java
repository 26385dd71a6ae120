/*
 * Builds ConversationModel objects. get() runs the constructor with the repository manager, then
 * sets Gson and Application through ConversationModel_MembersInjector. Each call returns a new
 * object, and this class keeps none.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationModel_Factory implements Factory<ConversationModel> {
  /**
   * Each provider is read only inside get(), once per call.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ConversationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ConversationModel get() {
    ConversationModel instance = newInstance(repositoryManagerProvider.get());
    // Injection follows construction, so the constructor cannot use these fields as set by this
    // factory.
    ConversationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ConversationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Wraps the providers in a new factory and does nothing more.
   */
  public static ConversationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ConversationModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with its fields still unset. A direct caller must inject them, as get() does.
   */
  public static ConversationModel newInstance(IRepositoryManager repositoryManager) {
    return new ConversationModel(repositoryManager);
  }
}
