/*
 * Turns a BindVRDeviceModule into a provider of its view: every get() delegates to the static
 * provideBindVRDeviceView, which reads the module's stored view and fails with
 * NullPointerException if it is null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BindVRDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BindVRDeviceModule_ProvideBindVRDeviceViewFactory implements Factory<BindVRDeviceContract.View> {
  // Fixed at construction; the same module, and so the same stored view, backs every get().
  private final BindVRDeviceModule module;

  public BindVRDeviceModule_ProvideBindVRDeviceViewFactory(BindVRDeviceModule module) {
    this.module = module;
  }

  @Override
  public BindVRDeviceContract.View get() {
    return provideBindVRDeviceView(module);
  }

  public static BindVRDeviceModule_ProvideBindVRDeviceViewFactory create(BindVRDeviceModule module) {
    // Same result as calling the constructor directly.
    return new BindVRDeviceModule_ProvideBindVRDeviceViewFactory(module);
  }

  public static BindVRDeviceContract.View provideBindVRDeviceView(BindVRDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideBindVRDeviceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
