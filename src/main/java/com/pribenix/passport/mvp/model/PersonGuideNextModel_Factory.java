/*
 * Creates PersonGuideNextModel objects. get() constructs the model from the repository manager
 * provider, then assigns Gson and Application through PersonGuideNextModel_MembersInjector's
 * static setters. Each get() call pulls from all three providers, so whether instances are shared
 * depends on their scoping. create() builds the factory from providers, and newInstance() performs
 * construction alone.
 */
package com.pribenix.passport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonGuideNextModel_Factory implements Factory<PersonGuideNextModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonGuideNextModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PersonGuideNextModel get() {
    // Field injection depends on the object already existing, so this line precedes the setter
    // calls; a model from newInstance without them keeps null fields.
    PersonGuideNextModel instance = newInstance(repositoryManagerProvider.get());
    PersonGuideNextModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PersonGuideNextModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PersonGuideNextModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonGuideNextModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PersonGuideNextModel newInstance(IRepositoryManager repositoryManager) {
    return new PersonGuideNextModel(repositoryManager);
  }
}
