/*
 * Hands the View stored in a GiveTicketModule to Dagger. get() routes through the static
 * provideGiveTicketView, so both paths apply the same null check.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GiveTicketModule_ProvideGiveTicketViewFactory implements Factory<GiveTicketContract.View> {
  private final GiveTicketModule module;

  public GiveTicketModule_ProvideGiveTicketViewFactory(GiveTicketModule module) {
    this.module = module;
  }

  @Override
  public GiveTicketContract.View get() {
    return provideGiveTicketView(module);
  }

  public static GiveTicketModule_ProvideGiveTicketViewFactory create(GiveTicketModule module) {
    return new GiveTicketModule_ProvideGiveTicketViewFactory(module);
  }

  public static GiveTicketContract.View provideGiveTicketView(GiveTicketModule instance) {
    // A module built with a null view makes this throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGiveTicketView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
