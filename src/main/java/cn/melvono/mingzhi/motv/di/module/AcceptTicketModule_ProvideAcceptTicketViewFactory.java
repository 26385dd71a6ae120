/*
 * Dagger factory supplying AcceptTicketContract.View. get() delegates to the module's
 * provideAcceptTicketView on each call and checks the result is non-null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcceptTicketModule_ProvideAcceptTicketViewFactory implements Factory<AcceptTicketContract.View> {
  /**
   * Holds the view that was passed into its own constructor.
   */
  private final AcceptTicketModule module;

  public AcceptTicketModule_ProvideAcceptTicketViewFactory(AcceptTicketModule module) {
    this.module = module;
  }

  @Override
  public AcceptTicketContract.View get() {
    return provideAcceptTicketView(module);
  }

  public static AcceptTicketModule_ProvideAcceptTicketViewFactory create(AcceptTicketModule module) {
    return new AcceptTicketModule_ProvideAcceptTicketViewFactory(module);
  }

  public static AcceptTicketContract.View provideAcceptTicketView(AcceptTicketModule instance) {
    // A module built with a null view ends here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAcceptTicketView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
