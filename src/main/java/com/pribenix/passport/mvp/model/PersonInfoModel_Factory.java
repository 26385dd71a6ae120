/*
 * Supplies PersonInfoModel instances. get() passes the repository manager to the constructor and
 * then sets mGson and mApplication through PersonInfoModel_MembersInjector's static setters. Every
 * call queries all three providers again, so sharing follows their scoping. create() assembles the
 * factory from providers, and newInstance() constructs a model without field injection.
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
public final class PersonInfoModel_Factory implements Factory<PersonInfoModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public PersonInfoModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PersonInfoModel get() {
    // The setters below need a constructed instance, so construction comes first; without them the
    // model's Gson and Application fields stay null.
    PersonInfoModel instance = newInstance(repositoryManagerProvider.get());
    PersonInfoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    PersonInfoModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static PersonInfoModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new PersonInfoModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static PersonInfoModel newInstance(IRepositoryManager repositoryManager) {
    return new PersonInfoModel(repositoryManager);
  }
}
