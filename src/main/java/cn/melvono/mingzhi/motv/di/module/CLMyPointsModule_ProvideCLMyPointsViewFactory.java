/*
 * Hands out the CLMyPointsContract.View kept by a CLMyPointsModule: get() calls the static
 * provideCLMyPointsView with the stored module, which returns the module's view after confirming
 * it is not null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;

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
public final class CLMyPointsModule_ProvideCLMyPointsViewFactory implements Factory<CLMyPointsContract.View> {
  // The only state, shared by every get() call.
  private final CLMyPointsModule module;

  public CLMyPointsModule_ProvideCLMyPointsViewFactory(CLMyPointsModule module) {
    this.module = module;
  }

  @Override
  public CLMyPointsContract.View get() {
    return provideCLMyPointsView(module);
  }

  public static CLMyPointsModule_ProvideCLMyPointsViewFactory create(CLMyPointsModule module) {
    return new CLMyPointsModule_ProvideCLMyPointsViewFactory(module);
  }

  public static CLMyPointsContract.View provideCLMyPointsView(CLMyPointsModule instance) {
    // A null view stored in the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideCLMyPointsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
