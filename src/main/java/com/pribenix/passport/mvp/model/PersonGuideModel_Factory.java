/*
 * Produces PersonGuideModel instances. get() calls the constructor with the repository manager and
 * then fills mGson and mApplication through PersonGuideModel_MembersInjector's static setters. All
 * three providers are queried on every get() call, so sharing follows their scoping. create() and
 * newInstance() expose the factory and bare construction to callers that hold the providers or the
 * manager directly.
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
public final class PersonGuideModel_Factory implements Factory<PersonGuideModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonGuideModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PersonGuideModel get() {
    // The instance must exist before its fields can be set; skipping the two setter calls below
    // would leave mGson and mApplication null.
    PersonGuideModel instance = newInstance(repositoryManagerProvider.get());
    PersonGuideModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PersonGuideModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PersonGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonGuideModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PersonGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new PersonGuideModel(repositoryManager);
  }
}
