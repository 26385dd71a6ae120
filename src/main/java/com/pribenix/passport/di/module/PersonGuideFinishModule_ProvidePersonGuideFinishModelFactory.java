/*
 * Lets Dagger obtain PersonGuideFinishContract.Model. Each get pulls a PersonGuideFinishModel from
 * the stored provider, passes it through the module's provider method and rejects a null result.
 * The static create mirrors the constructor, and the static providePersonGuideFinishModel mirrors
 * get for callers that already hold a model.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;
import com.pribenix.passport.mvp.model.PersonGuideFinishModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonGuideFinishModule_ProvidePersonGuideFinishModelFactory implements Factory<PersonGuideFinishContract.Model> {
  private final PersonGuideFinishModule module;

  private final Provider<PersonGuideFinishModel> modelProvider;

  public PersonGuideFinishModule_ProvidePersonGuideFinishModelFactory(PersonGuideFinishModule module,
      Provider<PersonGuideFinishModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonGuideFinishContract.Model get() {
    // The provider is asked on every call, so whether callers share one model depends on how that
    // provider is scoped, not on this factory.
    return providePersonGuideFinishModel(module, modelProvider.get());
  }

  public static PersonGuideFinishModule_ProvidePersonGuideFinishModelFactory create(PersonGuideFinishModule module,
      Provider<PersonGuideFinishModel> modelProvider) {
    return new PersonGuideFinishModule_ProvidePersonGuideFinishModelFactory(module, modelProvider);
  }

  public static PersonGuideFinishContract.Model providePersonGuideFinishModel(
      PersonGuideFinishModule instance, PersonGuideFinishModel model) {
    return Preconditions.checkNotNull(
        instance.providePersonGuideFinishModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
