/*
 * Supplies a MyCouponsContract.Model through a CardRollModule: get() takes a MyCouponsModel from
 * its provider and passes both to the static provideCardRollModel, which calls the module's
 * provideCardRollModel and refuses a null result. The module and provider are fixed at
 * construction, by the constructor or create().
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;
import cn.melvono.mingzhi.motv.mvp.model.MyCouponsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ================================================
 * Delete Tips：Dagger 生成的对象，请不要手动修改
 * ================================================
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardRollModule_ProvideCardRollModelFactory implements Factory<MyCouponsContract.Model> {
  private final CardRollModule module;

  // Called once per get(), with no caching in this class.
  private final Provider<MyCouponsModel> modelProvider;

  public CardRollModule_ProvideCardRollModelFactory(CardRollModule module,
      Provider<MyCouponsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyCouponsContract.Model get() {
    return provideCardRollModel(module, modelProvider.get());
  }

  public static CardRollModule_ProvideCardRollModelFactory create(CardRollModule module,
      Provider<MyCouponsModel> modelProvider) {
    return new CardRollModule_ProvideCardRollModelFactory(module, modelProvider);
  }

  public static MyCouponsContract.Model provideCardRollModel(CardRollModule instance,
      MyCouponsModel model) {
    // A null return from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCardRollModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
