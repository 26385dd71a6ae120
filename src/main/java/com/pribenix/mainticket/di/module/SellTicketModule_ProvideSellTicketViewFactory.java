/*
 * Hands out the sell-ticket View by asking the held module for the view it was constructed with,
 * and fails on null. A module built with a null view therefore fails when the view is first
 * requested. create and the static method follow the same path.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.SellTicketContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SellTicketModule_ProvideSellTicketViewFactory
    implements Factory<SellTicketContract.View> {
  private final SellTicketModule module;

  public SellTicketModule_ProvideSellTicketViewFactory(SellTicketModule module) {
    this.module = module;
  }

  @Override
  public SellTicketContract.View get() {
    return provideSellTicketView(module);
  }

  public static SellTicketModule_ProvideSellTicketViewFactory create(SellTicketModule module) {
    return new SellTicketModule_ProvideSellTicketViewFactory(module);
  }

  public static SellTicketContract.View provideSellTicketView(SellTicketModule instance) {
    return Preconditions.checkNotNull(instance.provideSellTicketView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
