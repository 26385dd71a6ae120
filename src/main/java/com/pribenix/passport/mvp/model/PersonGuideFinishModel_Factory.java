/*
 * Builds PersonGuideFinishModel objects for the dependency graph. get() first constructs the model
 * with a repository manager, then sets its Gson and Application fields through the static setters
 * of PersonGuideFinishModel_MembersInjector. Every get() call asks all three providers again, so
 * whether instances are shared depends on how those providers are scoped. create() wraps existing
 * providers in a factory, and newInstance() builds a bare model without field injection.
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
public final class PersonGuideFinishModel_Factory implements Factory<PersonGuideFinishModel> {
  // Only this provider feeds the constructor; the Gson and Application providers are used after
  // construction, for field injection.
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonGuideFinishModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PersonGuideFinishModel get() {
    // Construction has to come first because the field setters need an existing instance; a model
    // made by newInstance alone keeps null mGson and mApplication until someone injects them.
    PersonGuideFinishModel instance = newInstance(repositoryManagerProvider.get());
    PersonGuideFinishModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PersonGuideFinishModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PersonGuideFinishModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonGuideFinishModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PersonGuideFinishModel newInstance(IRepositoryManager repositoryManager) {
    return new PersonGuideFinishModel(repositoryManager);
  }
}
