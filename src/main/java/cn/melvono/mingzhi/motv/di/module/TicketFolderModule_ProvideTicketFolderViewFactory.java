/*
 * Returns TicketFolderContract.View from the stored TicketFolderModule each time get() runs,
 * delegating to the static provideTicketFolderView. That helper applies
 * Preconditions.checkNotNull, so a null view from the module throws NullPointerException instead
 * of being injected.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketFolderModule_ProvideTicketFolderViewFactory implements Factory<TicketFolderContract.View> {
  private final TicketFolderModule module;

  public TicketFolderModule_ProvideTicketFolderViewFactory(TicketFolderModule module) {
    this.module = module;
  }

  @Override
  public TicketFolderContract.View get() {
    return provideTicketFolderView(module);
  }

  public static TicketFolderModule_ProvideTicketFolderViewFactory create(TicketFolderModule module) {
    return new TicketFolderModule_ProvideTicketFolderViewFactory(module);
  }

  public static TicketFolderContract.View provideTicketFolderView(TicketFolderModule instance) {
    return Preconditions.checkNotNull(instance.provideTicketFolderView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
