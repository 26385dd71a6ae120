/*
 * Gives Dagger the MainActivityContract.View obtained from a MainActivityModule. Each get() calls
 * the module's provider method through the static provideMainActivityView, without caching.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityModule_ProvideMainActivityViewFactory implements Factory<MainActivityContract.View> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideMainActivityViewFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public MainActivityContract.View get() {
    return provideMainActivityView(module);
  }

  public static MainActivityModule_ProvideMainActivityViewFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideMainActivityViewFactory(module);
  }

  public static MainActivityContract.View provideMainActivityView(MainActivityModule instance) {
    // A null from the module becomes a NullPointerException with this message, so injected classes
    // never receive a null View.
    return Preconditions.checkNotNull(instance.provideMainActivityView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
