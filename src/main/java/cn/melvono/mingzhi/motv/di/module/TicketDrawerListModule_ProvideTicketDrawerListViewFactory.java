/*
 * Supplies TicketDrawerListContract.View from the module it was built with. get() defers to the
 * static provideTicketDrawerListView, which calls the module method. Because the binding is not
 * declared @Nullable, a null return throws NullPointerException with a fixed message.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketDrawerListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketDrawerListModule_ProvideTicketDrawerListViewFactory implements Factory<TicketDrawerListContract.View> {
  private final TicketDrawerListModule module;

  public TicketDrawerListModule_ProvideTicketDrawerListViewFactory(TicketDrawerListModule module) {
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
