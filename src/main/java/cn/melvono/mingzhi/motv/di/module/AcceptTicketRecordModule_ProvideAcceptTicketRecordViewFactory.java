/*
 * Dagger factory supplying AcceptTicketRecordContract.View. get() calls the module's
 * provideAcceptTicketRecordView on each call and fails fast if it returns null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AcceptTicketRecordModule_ProvideAcceptTicketRecordViewFactory implements Factory<AcceptTicketRecordContract.View> {
  /**
   * The module that holds the view set through its constructor.
   */
  private final AcceptTicketRecordModule module;

  public AcceptTicketRecordModule_ProvideAcceptTicketRecordViewFactory(
      AcceptTicketRecordModule module) {
    this.module = module;
  }

  @Override
  public AcceptTicketRecordContract.View get() {
    return provideAcceptTicketRecordView(module);
  }

  public static AcceptTicketRecordModule_ProvideAcceptTicketRecordViewFactory create(
      AcceptTicketRecordModule module) {
    // Static creation entry point; it only wraps the module and does no work until get().
    return new AcceptTicketRecordModule_ProvideAcceptTicketRecordViewFactory(module);
  }

  public static AcceptTicketRecordContract.View provideAcceptTicketRecordView(
      AcceptTicketRecordModule instance) {
    // Throws NullPointerException carrying this message when the module's view is null.
    return Preconditions.checkNotNull(instance.provideAcceptTicketRecordView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
