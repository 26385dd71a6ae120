/*
 * Builds ready-to-use InvitationTemplateModel instances. get() first constructs the model through
 * newInstance with the repository manager, then fills its Gson and Application fields through the
 * static setters of InvitationTemplateModel_MembersInjector. The three providers are stored when
 * the factory is created, and they are asked for values only inside get(). Each call therefore
 * returns a newly constructed model.
 */
package com.pribenix.videosession.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationTemplateModel_Factory implements Factory<InvitationTemplateModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InvitationTemplateModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InvitationTemplateModel get() {
    // Construction must come first, because both setters below write into an instance that has to
    // exist already.
    InvitationTemplateModel instance = newInstance(repositoryManagerProvider.get());
    InvitationTemplateModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    InvitationTemplateModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static InvitationTemplateModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InvitationTemplateModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static InvitationTemplateModel newInstance(IRepositoryManager repositoryManager) {
    return new InvitationTemplateModel(repositoryManager);
  }
}
