/*
 * Supplies the View stored in a MainPlayModule to Dagger. Each get() goes through the static
 * provideMainPlayView and asks the module again, with no caching.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainPlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPlayModule_ProvideMainPlayViewFactory implements Factory<MainPlayContract.View> {
  private final MainPlayModule module;

  public MainPlayModule_ProvideMainPlayViewFactory(MainPlayModule module) {
    this.module = module;
  }

  @Override
  public MainPlayContract.View get() {
    return provideMainPlayView(module);
  }

  public static MainPlayModule_ProvideMainPlayViewFactory create(MainPlayModule module) {
    return new MainPlayModule_ProvideMainPlayViewFactory(module);
  }

  public static MainPlayContract.View provideMainPlayView(MainPlayModule instance) {
    // Throws NullPointerException with this message if the module was constructed with a null
    // view, instead of injecting null.
    return Preconditions.checkNotNull(instance.provideMainPlayView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
