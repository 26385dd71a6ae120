/*
 * Provides GivenTicketDetailContract.Model through GivenTicketDetailModule. On each get(), a
 * GivenTicketDetailModel is taken from modelProvider and handed to the module's provider method,
 * and the returned Model is null-checked before Dagger injects it. create() is an alternative to
 * calling the constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.GivenTicketDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GivenTicketDetailModule_ProvideGivenTicketDetailModelFactory implements Factory<GivenTicketDetailContract.Model> {
  private final GivenTicketDetailModule module;

  // Asked for a fresh value on every get(); any reuse comes from this provider or from a scope
  // wrapped around the factory.
  private final Provider<GivenTicketDetailModel> modelProvider;

  public GivenTicketDetailModule_ProvideGivenTicketDetailModelFactory(
      GivenTicketDetailModule module, Provider<GivenTicketDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public GivenTicketDetailContract.Model get() {
    return provideGivenTicketDetailModel(module, modelProvider.get());
  }

  public static GivenTicketDetailModule_ProvideGivenTicketDetailModelFactory create(
      GivenTicketDetailModule module, Provider<GivenTicketDetailModel> modelProvider) {
    return new GivenTicketDetailModule_ProvideGivenTicketDetailModelFactory(module, modelProvider);
  }

  public static GivenTicketDetailContract.Model provideGivenTicketDetailModel(
      GivenTicketDetailModule instance, GivenTicketDetailModel model) {
    // Null causes NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGivenTicketDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
