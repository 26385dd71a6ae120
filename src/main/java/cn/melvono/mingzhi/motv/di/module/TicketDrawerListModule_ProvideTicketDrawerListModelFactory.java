/*
 * Adapts TicketDrawerListModule.provideTicketDrawerListModel into a Dagger Factory. get() obtains
 * a TicketDrawerListModel from modelProvider and feeds it, with the stored module, into the static
 * provideTicketDrawerListModel. The result is returned after a null check; create() just calls the
 * constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketDrawerListContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketDrawerListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketDrawerListModule_ProvideTicketDrawerListModelFactory implements Factory<TicketDrawerListContract.Model> {
  private final TicketDrawerListModule module;

  /**
   * Consulted on every get(). This factory caches nothing, so any reuse of the model comes from
   * the provider or from scoping applied around this factory.
   */
  private final Provider<TicketDrawerListModel> modelProvider;

  public TicketDrawerListModule_ProvideTicketDrawerListModelFactory(TicketDrawerListModule module,
      Provider<TicketDrawerListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketDrawerListContract.Model get() {
    return provideTicketDrawerListModel(module, modelProvider.get());
  }

  public static TicketDrawerListModule_ProvideTicketDrawerListModelFactory create(
      TicketDrawerListModule module, Provider<TicketDrawerListModel> modelProvider) {
    return new TicketDrawerListModule_ProvideTicketDrawerListModelFactory(module, modelProvider);
  }

  public static TicketDrawerListContract.Model provideTicketDrawerListModel(
      TicketDrawerListModule instance, TicketDrawerListModel model) {
    return Preconditions.checkNotNull(instance.provideTicketDrawerListModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
