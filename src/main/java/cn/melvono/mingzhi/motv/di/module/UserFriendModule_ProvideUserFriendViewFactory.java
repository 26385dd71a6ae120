/*
 * Returns the UserFriendContract.View held by a UserFriendModule, fetching it through the module's
 * provide method on every get. It has no dependency other than the module.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserFriendModule_ProvideUserFriendViewFactory
    implements Factory<UserFriendContract.View> {
  private final UserFriendModule module;

  public UserFriendModule_ProvideUserFriendViewFactory(UserFriendModule module) {
    this.module = module;
  }

  @Override
  public UserFriendContract.View get() {
    // Goes through the static method so that the null check is shared.
    return provideUserFriendView(module);
  }

  public static UserFriendModule_ProvideUserFriendViewFactory create(UserFriendModule module) {
    return new UserFriendModule_ProvideUserFriendViewFactory(module);
  }

  public static UserFriendContract.View provideUserFriendView(UserFriendModule instance) {
    // A module built with a null view makes this throw NullPointerException when the view is
    // requested, instead of failing later on use.
    return Preconditions.checkNotNull(
        instance.provideUserFriendView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
