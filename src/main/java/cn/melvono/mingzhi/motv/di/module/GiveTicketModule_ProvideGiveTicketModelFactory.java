/*
 * Feeds GiveTicketContract.Model requests through GiveTicketModule: get() asks modelProvider for a
 * GiveTicketModel, passes it to provideGiveTicketModel on the module, and null-checks the result.
 * The static variant accepts both pieces directly, while create() just wraps the constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.GiveTicketModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GiveTicketModule_ProvideGiveTicketModelFactory implements Factory<GiveTicketContract.Model> {
  private final GiveTicketModule module;

  // Consulted on every get(), so this factory itself shares nothing between calls.
  private final Provider<GiveTicketModel> modelProvider;

  public GiveTicketModule_ProvideGiveTicketModelFactory(GiveTicketModule module,
      Provider<GiveTicketModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public GiveTicketContract.Model get() {
    return provideGiveTicketModel(module, modelProvider.get());
  }

  public static GiveTicketModule_ProvideGiveTicketModelFactory create(GiveTicketModule module,
      Provider<GiveTicketModel> modelProvider) {
    return new GiveTicketModule_ProvideGiveTicketModelFactory(module, modelProvider);
  }

  public static GiveTicketContract.Model provideGiveTicketModel(GiveTicketModule instance,
      GiveTicketModel model) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGiveTicketModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
