/*
 * Dagger factory supplying AvailableCouponFilmsCouponsContract.View. Each get() calls the module's
 * provideCardRollView, and the result must not be null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AvailableCouponFilmsModule_ProvideCardRollViewFactory implements Factory<AvailableCouponFilmsCouponsContract.View> {
  /**
   * The module that stores the view passed to its constructor.
   */
  private final AvailableCouponFilmsModule module;

  public AvailableCouponFilmsModule_ProvideCardRollViewFactory(AvailableCouponFilmsModule module) {
    this.module = module;
  }

  @Override
  public AvailableCouponFilmsCouponsContract.View get() {
    return provideCardRollView(module);
  }

  public static AvailableCouponFilmsModule_ProvideCardRollViewFactory create(
      AvailableCouponFilmsModule module) {
    // Only wraps the module; the view is not read until get().
    return new AvailableCouponFilmsModule_ProvideCardRollViewFactory(module);
  }

  public static AvailableCouponFilmsCouponsContract.View provideCardRollView(
      AvailableCouponFilmsModule instance) {
    // Throws NullPointerException with this message if the module's view is null.
    return Preconditions.checkNotNull(instance.provideCardRollView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
