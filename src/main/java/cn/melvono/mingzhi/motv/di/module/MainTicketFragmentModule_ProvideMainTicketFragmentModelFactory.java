/*
 * Serves MainTicketFragmentContract.Model to Dagger by way of MainTicketFragmentModule. Each get()
 * pulls a MainTicketFragmentModel from modelProvider, hands it to the module's provider method,
 * and null-checks the result before returning it. The static provideMainTicketFragmentModel
 * repeats this for callers with both arguments, and create() is equivalent to the constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainTicketFragmentContract;
import cn.melvono.mingzhi.motv.mvp.model.MainTicketFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainTicketFragmentModule_ProvideMainTicketFragmentModelFactory implements Factory<MainTicketFragmentContract.Model> {
  private final MainTicketFragmentModule module;

  // Invoked once per get(); any sharing comes from this provider or an outer scope.
  private final Provider<MainTicketFragmentModel> modelProvider;

  public MainTicketFragmentModule_ProvideMainTicketFragmentModelFactory(
      MainTicketFragmentModule module, Provider<MainTicketFragmentModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainTicketFragmentContract.Model get() {
    return provideMainTicketFragmentModel(module, modelProvider.get());
  }

  public static MainTicketFragmentModule_ProvideMainTicketFragmentModelFactory create(
      MainTicketFragmentModule module, Provider<MainTicketFragmentModel> modelProvider) {
    return new MainTicketFragmentModule_ProvideMainTicketFragmentModelFactory(module, modelProvider);
  }

  public static MainTicketFragmentContract.Model provideMainTicketFragmentModel(
      MainTicketFragmentModule instance, MainTicketFragmentModel model) {
    // Null triggers NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainTicketFragmentModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
