/*
 * Provides the CDKEYContract.View that a CDKEYModule was built with; get() routes through the
 * static provideCDKEYView so the not-null check applies whether callers use the factory or the
 * static method.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;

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
public final class CDKEYModule_ProvideCDKEYViewFactory implements Factory<CDKEYContract.View> {
  // Never reassigned, so every get() asks the same module.
  private final CDKEYModule module;

  public CDKEYModule_ProvideCDKEYViewFactory(CDKEYModule module) {
    this.module = module;
  }

  @Override
  public CDKEYContract.View get() {
    return provideCDKEYView(module);
  }

  public static CDKEYModule_ProvideCDKEYViewFactory create(CDKEYModule module) {
    return new CDKEYModule_ProvideCDKEYViewFactory(module);
  }

  public static CDKEYContract.View provideCDKEYView(CDKEYModule instance) {
    // A module built with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideCDKEYView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
