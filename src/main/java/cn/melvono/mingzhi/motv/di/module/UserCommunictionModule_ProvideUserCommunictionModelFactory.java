/*
 * Produces UserCommunictionContract.Model on demand. It pulls a UserCommunictionModel from its
 * provider and passes it through the module's provide method. The static create method builds the
 * factory. The instance get and the static provide method share one null check, so both paths
 * reject a null result the same way.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;
import cn.melvono.mingzhi.motv.mvp.model.UserCommunictionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserCommunictionModule_ProvideUserCommunictionModelFactory
    implements Factory<UserCommunictionContract.Model> {
  private final UserCommunictionModule module;

  /**
   * Supplies the concrete model each time get runs; this factory keeps no instance of its own.
   */
  private final Provider<UserCommunictionModel> modelProvider;

  public UserCommunictionModule_ProvideUserCommunictionModelFactory(
      UserCommunictionModule module, Provider<UserCommunictionModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserCommunictionContract.Model get() {
    // Asks the provider again on every call, so any reuse of one model depends on how the provider
    // or an outer scope wraps this factory.
    return provideUserCommunictionModel(module, modelProvider.get());
  }

  public static UserCommunictionModule_ProvideUserCommunictionModelFactory create(
      UserCommunictionModule module, Provider<UserCommunictionModel> modelProvider) {
    return new UserCommunictionModule_ProvideUserCommunictionModelFactory(module, modelProvider);
  }

  /**
   * Static so that code can obtain the model from a module and a ready model without building a
   * factory.
   */
  public static UserCommunictionContract.Model provideUserCommunictionModel(
      UserCommunictionModule instance, UserCommunictionModel model) {
    // A null from the module method throws NullPointerException with this message, so the failure
    // happens at injection time rather than being injected.
    return Preconditions.checkNotNull(
        instance.provideUserCommunictionModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
