/*
 * Produces PersonInfoContract.Model for Dagger. get takes a PersonInfoModel from modelProvider and
 * passes it with the stored module to the static providePersonInfoModel. That method calls the
 * module's method and throws a NullPointerException if it returns null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonInfoContract;
import com.pribenix.passport.mvp.model.PersonInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonInfoModule_ProvidePersonInfoModelFactory implements Factory<PersonInfoContract.Model> {
  private final PersonInfoModule module;

  private final Provider<PersonInfoModel> modelProvider;

  public PersonInfoModule_ProvidePersonInfoModelFactory(PersonInfoModule module,
      Provider<PersonInfoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonInfoContract.Model get() {
    // modelProvider.get runs on every call, so repeated calls share a model only if that provider
    // is scoped.
    return providePersonInfoModel(module, modelProvider.get());
  }

  public static PersonInfoModule_ProvidePersonInfoModelFactory create(PersonInfoModule module,
      Provider<PersonInfoModel> modelProvider) {
    return new PersonInfoModule_ProvidePersonInfoModelFactory(module, modelProvider);
  }

  public static PersonInfoContract.Model providePersonInfoModel(
      PersonInfoModule instance, PersonInfoModel model) {
    return Preconditions.checkNotNull(
        instance.providePersonInfoModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
