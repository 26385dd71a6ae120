/*
 * Dagger factory supplying AvailableCouponFilmsCouponsContract.Model. Each get() obtains an
 * AvailableCouponFilmsModel from modelProvider, then runs the module's provideCardRollModel
 * through the static helper, which rejects a null result. create() builds the factory from the
 * module and provider.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.AvailableCouponFilmsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AvailableCouponFilmsModule_ProvideCardRollModelFactory implements Factory<AvailableCouponFilmsCouponsContract.Model> {
  /**
   * The module whose provideCardRollModel maps the concrete model to the contract type.
   */
  private final AvailableCouponFilmsModule module;

  /**
   * Asked for a model on every get(); reuse depends on the model's own binding.
   */
  private final Provider<AvailableCouponFilmsModel> modelProvider;

  public AvailableCouponFilmsModule_ProvideCardRollModelFactory(AvailableCouponFilmsModule module,
      Provider<AvailableCouponFilmsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AvailableCouponFilmsCouponsContract.Model get() {
    // Resolves the model first, then delegates to the static helper so both paths share the null
    // check.
    return provideCardRollModel(module, modelProvider.get());
  }

  public static AvailableCouponFilmsModule_ProvideCardRollModelFactory create(
      AvailableCouponFilmsModule module, Provider<AvailableCouponFilmsModel> modelProvider) {
    return new AvailableCouponFilmsModule_ProvideCardRollModelFactory(module, modelProvider);
  }

  public static AvailableCouponFilmsCouponsContract.Model provideCardRollModel(
      AvailableCouponFilmsModule instance, AvailableCouponFilmsModel model) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCardRollModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
