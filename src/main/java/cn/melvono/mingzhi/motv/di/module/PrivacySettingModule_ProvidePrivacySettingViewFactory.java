/*
 * Supplies the privacy settings screen's contract view by delegating to the module on every
 * request.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacySettingModule_ProvidePrivacySettingViewFactory implements Factory<PrivacySettingContract.View> {
  private final PrivacySettingModule module;

  public PrivacySettingModule_ProvidePrivacySettingViewFactory(PrivacySettingModule module) {
    this.module = module;
  }

  @Override
  public PrivacySettingContract.View get() {
    // Routes through the static helper so both access paths apply the same null check.
    return providePrivacySettingView(module);
  }

  public static PrivacySettingModule_ProvidePrivacySettingViewFactory create(PrivacySettingModule module) {
    return new PrivacySettingModule_ProvidePrivacySettingViewFactory(module);
  }

  /**
   * Returns the view the module was built with, or throws NullPointerException if that view is
   * null.
   */
  public static PrivacySettingContract.View providePrivacySettingView(PrivacySettingModule instance) {
    return Preconditions.checkNotNull(instance.providePrivacySettingView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
