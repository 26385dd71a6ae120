/*
 * Provides the MyCouponsContract.View stored in a CardRollModule; get() delegates to the static
 * provideCardRollView, which returns the module's view and throws NullPointerException if it is
 * null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;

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
public final class CardRollModule_ProvideCardRollViewFactory implements Factory<MyCouponsContract.View> {
  // Fixed at construction and read on every get().
  private final CardRollModule module;

  public CardRollModule_ProvideCardRollViewFactory(CardRollModule module) {
    this.module = module;
  }

  @Override
  public MyCouponsContract.View get() {
    return provideCardRollView(module);
  }

  public static CardRollModule_ProvideCardRollViewFactory create(CardRollModule module) {
    // Same as calling the constructor.
    return new CardRollModule_ProvideCardRollViewFactory(module);
  }

  public static MyCouponsContract.View provideCardRollView(CardRollModule instance) {
    // The module's view is checked here, so a module built with null fails at this call.
    return Preconditions.checkNotNull(instance.provideCardRollView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
