/*
 * Builds PersonGuideNextContract.Model for Dagger by pulling a PersonGuideNextModel from the
 * stored provider on each get and running it through the module's provider method.
 * Preconditions.checkNotNull turns a null from that method into a NullPointerException.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideNextContract;
import com.pribenix.passport.mvp.model.PersonGuideNextModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonGuideNextModule_ProvidePersonGuideNextModelFactory implements Factory<PersonGuideNextContract.Model> {
  private final PersonGuideNextModule module;

  /**
   * Queried only inside get, not in the constructor, so nothing is fetched from it until get runs.
   */
  private final Provider<PersonGuideNextModel> modelProvider;

  public PersonGuideNextModule_ProvidePersonGuideNextModelFactory(PersonGuideNextModule module,
      Provider<PersonGuideNextModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonGuideNextContract.Model get() {
    return providePersonGuideNextModel(module, modelProvider.get());
  }

  /**
   * Gives the same result as the constructor: a factory bound to the given module and provider.
   */
  public static PersonGuideNextModule_ProvidePersonGuideNextModelFactory create(
      PersonGuideNextModule module, Provider<PersonGuideNextModel> modelProvider) {
    return new PersonGuideNextModule_ProvidePersonGuideNextModelFactory(module, modelProvider);
  }

  public static PersonGuideNextContract.Model providePersonGuideNextModel(
      PersonGuideNextModule instance, PersonGuideNextModel model) {
    return Preconditions.checkNotNull(
        instance.providePersonGuideNextModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
