/*
 * Dagger factory for the TicketLog contract model: get obtains a TicketLogModel from modelProvider
 * and hands it to the module's provideTicketLogModel. The static provideTicketLogModel wraps that
 * call in Preconditions.checkNotNull, so a null result throws instead of being injected.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.TicketLogContract;
import com.pribenix.videohall.mvp.model.TicketLogModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketLogModule_ProvideTicketLogModelFactory implements Factory<TicketLogContract.Model> {
  private final TicketLogModule module;

  private final Provider<TicketLogModel> modelProvider;

  public TicketLogModule_ProvideTicketLogModelFactory(
      TicketLogModule module, Provider<TicketLogModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketLogContract.Model get() {
    // Each call asks modelProvider again, so whether callers share one model depends on that
    // provider.
    return provideTicketLogModel(module, modelProvider.get());
  }

  public static TicketLogModule_ProvideTicketLogModelFactory create(
      TicketLogModule module, Provider<TicketLogModel> modelProvider) {
    return new TicketLogModule_ProvideTicketLogModelFactory(module, modelProvider);
  }

  public static TicketLogContract.Model provideTicketLogModel(
      TicketLogModule instance, TicketLogModel model) {
    return Preconditions.checkNotNull(
        instance.provideTicketLogModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
