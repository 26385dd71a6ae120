/*
 * Supplies AllTimesViewPagerContract.Model for the fragment graph. get() asks the stored provider
 * for an AllTimesViewPagerModel, hands it to the module's provide method and checks that the
 * result is not null. The factory keeps no instance, so each get() call repeats the provider
 * lookup.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllTimesViewPagerContract;
import com.pribenix.mainticket.mvp.model.AllTimesViewPagerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AllTimesViewPagerModule_ProvideAllTimesViewPagerModelFactory implements Factory<AllTimesViewPagerContract.Model> {
  private final AllTimesViewPagerModule module;

  private final Provider<AllTimesViewPagerModel> modelProvider;

  public AllTimesViewPagerModule_ProvideAllTimesViewPagerModelFactory(AllTimesViewPagerModule module,
      Provider<AllTimesViewPagerModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AllTimesViewPagerContract.Model get() {
    // The provider is queried inside get() rather than in the constructor, so the model is not
    // obtained until someone asks for it.
    return provideAllTimesViewPagerModel(module, modelProvider.get());
  }

  public static AllTimesViewPagerModule_ProvideAllTimesViewPagerModelFactory create(
      AllTimesViewPagerModule module, Provider<AllTimesViewPagerModel> modelProvider) {
    return new AllTimesViewPagerModule_ProvideAllTimesViewPagerModelFactory(module, modelProvider);
  }

  public static AllTimesViewPagerContract.Model provideAllTimesViewPagerModel(
      AllTimesViewPagerModule instance, AllTimesViewPagerModel model) {
    // A null here throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideAllTimesViewPagerModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
