/*
 * Yields TicketFilmFestContract.View by asking the stored TicketFilmFestModule for it on each
 * get(). The static provideTicketFilmFestView makes the call and wraps it in
 * Preconditions.checkNotNull. A null view from the module therefore throws NullPointerException
 * rather than being injected.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFilmFestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketFilmFestModule_ProvideTicketFilmFestViewFactory implements Factory<TicketFilmFestContract.View> {
  private final TicketFilmFestModule module;

  public TicketFilmFestModule_ProvideTicketFilmFestViewFactory(TicketFilmFestModule module) {
    this.module = module;
  }

  @Override
  public TicketFilmFestContract.View get() {
    return provideTicketFilmFestView(module);
  }

  public static TicketFilmFestModule_ProvideTicketFilmFestViewFactory create(
      TicketFilmFestModule module) {
    return new TicketFilmFestModule_ProvideTicketFilmFestViewFactory(module);
  }

  public static TicketFilmFestContract.View provideTicketFilmFestView(TicketFilmFestModule instance) {
    return Preconditions.checkNotNull(instance.provideTicketFilmFestView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
