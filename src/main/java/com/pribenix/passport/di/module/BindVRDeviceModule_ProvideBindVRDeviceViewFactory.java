/*
 * Supplies BindVRDeviceContract.View to Dagger by fetching it from the module, throwing
 * NullPointerException when it is null.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.BindVRDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindVRDeviceModule_ProvideBindVRDeviceViewFactory implements Factory<BindVRDeviceContract.View> {
  private final BindVRDeviceModule module;

  public BindVRDeviceModule_ProvideBindVRDeviceViewFactory(BindVRDeviceModule module) {
    this.module = module;
  }

  @Override
  public BindVRDeviceContract.View get() {
    // Because the module's view field is set only in its constructor, every call returns that same
    // instance.
    return provideBindVRDeviceView(module);
  }

  public static BindVRDeviceModule_ProvideBindVRDeviceViewFactory create(
      BindVRDeviceModule module) {
    return new BindVRDeviceModule_ProvideBindVRDeviceViewFactory(module);
  }

  public static BindVRDeviceContract.View provideBindVRDeviceView(BindVRDeviceModule instance) {
    // This throws when the BindVRDeviceModule was constructed with a null view, so the problem
    // surfaces at injection time.
    return Preconditions.checkNotNull(
        instance.provideBindVRDeviceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
