/*
 * Produces the drawer list View for injection by reading it from the held module, which returns
 * the view it was constructed with. This factory keeps no cached value, so each get() repeats the
 * lookup and the null check.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketDrawerListModule_ProvideTicketDrawerListViewFactory
    implements Factory<TicketDrawerListContract.View> {
  private final TicketDrawerListModule module;

  public TicketDrawerListModule_ProvideTicketDrawerListViewFactory(
      TicketDrawerListModule module) {
    this.module = module;
  }

  @Override
  public TicketDrawerListContract.View get() {
    return provideTicketDrawerListView(module);
  }

  public static TicketDrawerListModule_ProvideTicketDrawerListViewFactory create(
      TicketDrawerListModule module) {
    return new TicketDrawerListModule_ProvideTicketDrawerListViewFactory(module);
  }

  public static TicketDrawerListContract.View provideTicketDrawerListView(
      TicketDrawerListModule instance) {
    return Preconditions.checkNotNull(instance.provideTicketDrawerListView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
