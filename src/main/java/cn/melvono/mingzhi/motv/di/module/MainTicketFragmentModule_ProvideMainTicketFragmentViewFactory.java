/*
 * Supplies the ticket fragment's contract view to the injection graph by calling the module's
 * provider method and rejecting a null result.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainTicketFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainTicketFragmentModule_ProvideMainTicketFragmentViewFactory implements Factory<MainTicketFragmentContract.View> {
  private final MainTicketFragmentModule module;

  public MainTicketFragmentModule_ProvideMainTicketFragmentViewFactory(MainTicketFragmentModule module) {
    this.module = module;
  }

  @Override
  public MainTicketFragmentContract.View get() {
    // Nothing is cached here, so each get() calls the module method again and returns whatever the
    // module hands back that time.
    return provideMainTicketFragmentView(module);
  }

  public static MainTicketFragmentModule_ProvideMainTicketFragmentViewFactory create(MainTicketFragmentModule module) {
    return new MainTicketFragmentModule_ProvideMainTicketFragmentViewFactory(module);
  }

  /**
   * This is static so callers can get the view without a factory instance. A null from the module
   * becomes a NullPointerException carrying the message below.
   */
  public static MainTicketFragmentContract.View provideMainTicketFragmentView(MainTicketFragmentModule instance) {
    return Preconditions.checkNotNull(instance.provideMainTicketFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
