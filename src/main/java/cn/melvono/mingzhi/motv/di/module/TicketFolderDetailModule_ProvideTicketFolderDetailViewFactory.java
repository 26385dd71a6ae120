/*
 * Provides TicketFolderDetailContract.View by calling provideTicketFolderDetailView on the module
 * captured at construction. The null check sits in the static helper, so get() and direct callers
 * of that helper both throw NullPointerException when the module returns a null view.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketFolderDetailModule_ProvideTicketFolderDetailViewFactory implements Factory<TicketFolderDetailContract.View> {
  private final TicketFolderDetailModule module;

  public TicketFolderDetailModule_ProvideTicketFolderDetailViewFactory(
      TicketFolderDetailModule module) {
    this.module = module;
  }

  @Override
  public TicketFolderDetailContract.View get() {
    return provideTicketFolderDetailView(module);
  }

  public static TicketFolderDetailModule_ProvideTicketFolderDetailViewFactory create(
      TicketFolderDetailModule module) {
    return new TicketFolderDetailModule_ProvideTicketFolderDetailViewFactory(module);
  }

  public static TicketFolderDetailContract.View provideTicketFolderDetailView(
      TicketFolderDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideTicketFolderDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
