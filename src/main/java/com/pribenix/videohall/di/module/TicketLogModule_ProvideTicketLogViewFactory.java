/*
 * Dagger factory for the TicketLog contract view: get and the static provideTicketLogView both go
 * through the module's provideTicketLogView, and checkNotNull throws if the module returns null.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.TicketLogContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketLogModule_ProvideTicketLogViewFactory implements Factory<TicketLogContract.View> {
  private final TicketLogModule module;

  public TicketLogModule_ProvideTicketLogViewFactory(TicketLogModule module) {
    this.module = module;
  }

  @Override
  public TicketLogContract.View get() {
    // Nothing is cached here, so every get calls the module again.
    return provideTicketLogView(module);
  }

  public static TicketLogModule_ProvideTicketLogViewFactory create(TicketLogModule module) {
    return new TicketLogModule_ProvideTicketLogViewFactory(module);
  }

  public static TicketLogContract.View provideTicketLogView(TicketLogModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTicketLogView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
