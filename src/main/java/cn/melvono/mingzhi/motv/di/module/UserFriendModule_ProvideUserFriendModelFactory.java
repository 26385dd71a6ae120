/*
 * Produces UserFriendContract.Model by fetching a UserFriendModel from its provider and routing it
 * through UserFriendModule.provideUserFriendModel. The create method builds the factory. The
 * instance get and the static provide method share the null check, so a null model is rejected on
 * either path.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;
import cn.melvono.mingzhi.motv.mvp.model.UserFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserFriendModule_ProvideUserFriendModelFactory
    implements Factory<UserFriendContract.Model> {
  private final UserFriendModule module;

  /**
   * Source of the concrete model; it is queried on every get and never cached here.
   */
  private final Provider<UserFriendModel> modelProvider;

  public UserFriendModule_ProvideUserFriendModelFactory(
      UserFriendModule module, Provider<UserFriendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserFriendContract.Model get() {
    // Each call fetches a fresh value from the provider before delegating to the static method.
    return provideUserFriendModel(module, modelProvider.get());
  }

  public static UserFriendModule_ProvideUserFriendModelFactory create(
      UserFriendModule module, Provider<UserFriendModel> modelProvider) {
    return new UserFriendModule_ProvideUserFriendModelFactory(module, modelProvider);
  }

  public static UserFriendContract.Model provideUserFriendModel(
      UserFriendModule instance, UserFriendModel model) {
    // Turns a null model into a NullPointerException carrying this message, at the moment of
    // injection.
    return Preconditions.checkNotNull(
        instance.provideUserFriendModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
