/*
 * Resolves PersonGuideContract.Model for Dagger. get fetches a PersonGuideModel from
 * modelProvider, hands it to the module's provider method and returns the result only if it is not
 * null; otherwise Preconditions throws a NullPointerException.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideContract;
import com.pribenix.passport.mvp.model.PersonGuideModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonGuideModule_ProvidePersonGuideModelFactory implements Factory<PersonGuideContract.Model> {
  private final PersonGuideModule module;

  private final Provider<PersonGuideModel> modelProvider;

  public PersonGuideModule_ProvidePersonGuideModelFactory(PersonGuideModule module,
      Provider<PersonGuideModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonGuideContract.Model get() {
    // A fresh provider lookup happens on each call.
    return providePersonGuideModel(module, modelProvider.get());
  }

  public static PersonGuideModule_ProvidePersonGuideModelFactory create(PersonGuideModule module,
      Provider<PersonGuideModel> modelProvider) {
    return new PersonGuideModule_ProvidePersonGuideModelFactory(module, modelProvider);
  }

  /**
   * Static, so the same conversion and null check can be run with a module and a model directly,
   * without building a factory.
   */
  public static PersonGuideContract.Model providePersonGuideModel(
      PersonGuideModule instance, PersonGuideModel model) {
    return Preconditions.checkNotNull(
        instance.providePersonGuideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
