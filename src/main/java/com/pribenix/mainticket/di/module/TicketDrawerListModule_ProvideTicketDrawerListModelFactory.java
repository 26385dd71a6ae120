/*
 * Produces the drawer list Model for injection. get() first obtains a TicketDrawerListModel from
 * modelProvider, hands it to the module's provide method and checks the result for null. The
 * static create builds an instance from a module and a provider, and the static provide method
 * applies the same steps without a factory object.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;
import com.pribenix.mainticket.mvp.model.TicketDrawerListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketDrawerListModule_ProvideTicketDrawerListModelFactory
    implements Factory<TicketDrawerListContract.Model> {
  private final TicketDrawerListModule module;

  private final Provider<TicketDrawerListModel> modelProvider;

  public TicketDrawerListModule_ProvideTicketDrawerListModelFactory(
      TicketDrawerListModule module, Provider<TicketDrawerListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketDrawerListContract.Model get() {
    return provideTicketDrawerListModel(module, modelProvider.get());
  }

  public static TicketDrawerListModule_ProvideTicketDrawerListModelFactory create(
      TicketDrawerListModule module, Provider<TicketDrawerListModel> modelProvider) {
    return new TicketDrawerListModule_ProvideTicketDrawerListModelFactory(module, modelProvider);
  }

  public static TicketDrawerListContract.Model provideTicketDrawerListModel(
      TicketDrawerListModule instance, TicketDrawerListModel model) {
    // Fails with NullPointerException carrying this message when the module returns null, since
    // the provide method is not @Nullable.
    return Preconditions.checkNotNull(instance.provideTicketDrawerListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
