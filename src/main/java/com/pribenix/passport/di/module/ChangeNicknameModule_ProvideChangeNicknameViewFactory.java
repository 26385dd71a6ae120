/*
 * Supplies ChangeNicknameContract.View to Dagger by reading it from the module and throwing
 * NullPointerException if it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.ChangeNicknameContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeNicknameModule_ProvideChangeNicknameViewFactory implements Factory<ChangeNicknameContract.View> {
  private final ChangeNicknameModule module;

  public ChangeNicknameModule_ProvideChangeNicknameViewFactory(ChangeNicknameModule module) {
    this.module = module;
  }

  @Override
  public ChangeNicknameContract.View get() {
    // The module's view field is only written in its constructor, so each call returns that same
    // object.
    return provideChangeNicknameView(module);
  }

  public static ChangeNicknameModule_ProvideChangeNicknameViewFactory create(
      ChangeNicknameModule module) {
    return new ChangeNicknameModule_ProvideChangeNicknameViewFactory(module);
  }

  public static ChangeNicknameContract.View provideChangeNicknameView(
      ChangeNicknameModule instance) {
    // Fails here when the ChangeNicknameModule was created with a null view, so the error appears
    // during injection rather than later in the screen.
    return Preconditions.checkNotNull(
        instance.provideChangeNicknameView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
