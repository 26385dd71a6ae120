/*
 * Bridges TicketFilmFestModule.provideTicketFilmFestModel into a Factory for the contract's Model.
 * Each get() draws a TicketFilmFestModel from modelProvider and hands it, together with the stored
 * module, to the static provideTicketFilmFestModel. A null return is rejected.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFilmFestContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFilmFestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketFilmFestModule_ProvideTicketFilmFestModelFactory implements Factory<TicketFilmFestContract.Model> {
  private final TicketFilmFestModule module;

  /**
   * Dereferenced only inside get(), so a TicketFilmFestModel is requested only when Dagger asks
   * this factory for a model, not when the factory is created.
   */
  private final Provider<TicketFilmFestModel> modelProvider;

  public TicketFilmFestModule_ProvideTicketFilmFestModelFactory(TicketFilmFestModule module,
      Provider<TicketFilmFestModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketFilmFestContract.Model get() {
    return provideTicketFilmFestModel(module, modelProvider.get());
  }

  public static TicketFilmFestModule_ProvideTicketFilmFestModelFactory create(
      TicketFilmFestModule module, Provider<TicketFilmFestModel> modelProvider) {
    return new TicketFilmFestModule_ProvideTicketFilmFestModelFactory(module, modelProvider);
  }

  public static TicketFilmFestContract.Model provideTicketFilmFestModel(TicketFilmFestModule instance,
      TicketFilmFestModel model) {
    return Preconditions.checkNotNull(instance.provideTicketFilmFestModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
