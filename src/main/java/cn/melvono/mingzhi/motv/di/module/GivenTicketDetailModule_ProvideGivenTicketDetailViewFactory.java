/*
 * Returns the View held by a GivenTicketDetailModule whenever Dagger calls get(). It delegates to
 * the static provideGivenTicketDetailView, which callers with a module instance can also use
 * directly.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GivenTicketDetailModule_ProvideGivenTicketDetailViewFactory implements Factory<GivenTicketDetailContract.View> {
  private final GivenTicketDetailModule module;

  public GivenTicketDetailModule_ProvideGivenTicketDetailViewFactory(
      GivenTicketDetailModule module) {
    this.module = module;
  }

  @Override
  public GivenTicketDetailContract.View get() {
    return provideGivenTicketDetailView(module);
  }

  public static GivenTicketDetailModule_ProvideGivenTicketDetailViewFactory create(
      GivenTicketDetailModule module) {
    return new GivenTicketDetailModule_ProvideGivenTicketDetailViewFactory(module);
  }

  public static GivenTicketDetailContract.View provideGivenTicketDetailView(
      GivenTicketDetailModule instance) {
    // Fails with NullPointerException and this message when the module's view is null, for example
    // when it was constructed with null.
    return Preconditions.checkNotNull(instance.provideGivenTicketDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
