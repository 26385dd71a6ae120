/*
 * Dagger factory supplying AcceptTicketContract.Model. Each get() fetches an AcceptTicketModel
 * from modelProvider, then runs the module's provideAcceptTicketModel through the static helper,
 * which throws on a null result. create() is the static way to build the factory from a module and
 * provider.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;
import cn.melvono.mingzhi.motv.mvp.model.AcceptTicketModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AcceptTicketModule_ProvideAcceptTicketModelFactory implements Factory<AcceptTicketContract.Model> {
  private final AcceptTicketModule module;

  /**
   * Source of the concrete model; it is queried on each get() call.
   */
  private final Provider<AcceptTicketModel> modelProvider;

  public AcceptTicketModule_ProvideAcceptTicketModelFactory(AcceptTicketModule module,
      Provider<AcceptTicketModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AcceptTicketContract.Model get() {
    // Resolves the dependency first, then delegates to the module via the static helper.
    return provideAcceptTicketModel(module, modelProvider.get());
  }

  public static AcceptTicketModule_ProvideAcceptTicketModelFactory create(AcceptTicketModule module,
      Provider<AcceptTicketModel> modelProvider) {
    return new AcceptTicketModule_ProvideAcceptTicketModelFactory(module, modelProvider);
  }

  public static AcceptTicketContract.Model provideAcceptTicketModel(AcceptTicketModule instance,
      AcceptTicketModel model) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAcceptTicketModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
