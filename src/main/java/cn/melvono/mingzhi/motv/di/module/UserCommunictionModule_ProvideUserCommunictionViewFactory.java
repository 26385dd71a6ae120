/*
 * Hands out the UserCommunictionContract.View that a UserCommunictionModule already holds. It
 * reads the view through the module's provide method each time get runs and needs no other
 * dependency.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserCommunictionModule_ProvideUserCommunictionViewFactory
    implements Factory<UserCommunictionContract.View> {
  private final UserCommunictionModule module;

  public UserCommunictionModule_ProvideUserCommunictionViewFactory(
      UserCommunictionModule module) {
    this.module = module;
  }

  @Override
  public UserCommunictionContract.View get() {
    // Delegates to the static method so the null check is written once.
    return provideUserCommunictionView(module);
  }

  public static UserCommunictionModule_ProvideUserCommunictionViewFactory create(
      UserCommunictionModule module) {
    return new UserCommunictionModule_ProvideUserCommunictionViewFactory(module);
  }

  public static UserCommunictionContract.View provideUserCommunictionView(
      UserCommunictionModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message
    // below as soon as the view is requested, instead of failing later on use.
    return Preconditions.checkNotNull(
        instance.provideUserCommunictionView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
