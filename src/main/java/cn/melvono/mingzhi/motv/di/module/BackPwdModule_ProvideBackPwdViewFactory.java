/*
 * Supplies the BackPwdContract.View held by a BackPwdModule: get() passes the stored module to the
 * static provideBackPwdView, which asks the module for its view and rejects a null result.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.BackPwdContract;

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
public final class BackPwdModule_ProvideBackPwdViewFactory implements Factory<BackPwdContract.View> {
  // The module whose provideBackPwdView() is read on every get(); it is fixed at construction.
  private final BackPwdModule module;

  public BackPwdModule_ProvideBackPwdViewFactory(BackPwdModule module) {
    this.module = module;
  }

  @Override
  public BackPwdContract.View get() {
    return provideBackPwdView(module);
  }

  public static BackPwdModule_ProvideBackPwdViewFactory create(BackPwdModule module) {
    return new BackPwdModule_ProvideBackPwdViewFactory(module);
  }

  public static BackPwdContract.View provideBackPwdView(BackPwdModule instance) {
    // A null view from the module raises NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(instance.provideBackPwdView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
