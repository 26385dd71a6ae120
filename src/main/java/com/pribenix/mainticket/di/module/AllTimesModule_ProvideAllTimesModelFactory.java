/*
 * Supplies AllTimesContract.Model by taking an AllTimesModel from the stored provider and routing
 * it through the module's provide method, which returns it unchanged. Nothing is cached here, so
 * each get() call asks the provider again.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllTimesContract;
import com.pribenix.mainticket.mvp.model.AllTimesModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AllTimesModule_ProvideAllTimesModelFactory implements Factory<AllTimesContract.Model> {
  private final AllTimesModule module;

  private final Provider<AllTimesModel> modelProvider;

  public AllTimesModule_ProvideAllTimesModelFactory(AllTimesModule module,
      Provider<AllTimesModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AllTimesContract.Model get() {
    return provideAllTimesModel(module, modelProvider.get());
  }

  public static AllTimesModule_ProvideAllTimesModelFactory create(AllTimesModule module,
      Provider<AllTimesModel> modelProvider) {
    // Static creation path; it only wraps the module and provider and resolves nothing until get()
    // is called.
    return new AllTimesModule_ProvideAllTimesModelFactory(module, modelProvider);
  }

  public static AllTimesContract.Model provideAllTimesModel(AllTimesModule instance,
      AllTimesModel model) {
    // A null result fails here with NullPointerException because the binding is not declared
    // nullable.
    return Preconditions.checkNotNull(instance.provideAllTimesModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
