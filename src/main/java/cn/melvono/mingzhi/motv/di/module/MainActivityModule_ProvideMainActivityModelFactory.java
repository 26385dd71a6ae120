/*
 * Adapts MainActivityModule.provideMainActivityModel to a Dagger Factory for
 * MainActivityContract.Model. get() draws a MainActivityModel from modelProvider, passes it to the
 * module and rejects a null result; no value is kept between calls. The static
 * provideMainActivityModel does the same for a caller holding both arguments.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainActivityContract;
import cn.melvono.mingzhi.motv.mvp.model.MainActivityModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityModule_ProvideMainActivityModelFactory implements Factory<MainActivityContract.Model> {
  private final MainActivityModule module;

  // Called once per get(), before the module method runs.
  private final Provider<MainActivityModel> modelProvider;

  public MainActivityModule_ProvideMainActivityModelFactory(MainActivityModule module,
      Provider<MainActivityModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainActivityContract.Model get() {
    return provideMainActivityModel(module, modelProvider.get());
  }

  public static MainActivityModule_ProvideMainActivityModelFactory create(MainActivityModule module,
      Provider<MainActivityModel> modelProvider) {
    return new MainActivityModule_ProvideMainActivityModelFactory(module, modelProvider);
  }

  public static MainActivityContract.Model provideMainActivityModel(MainActivityModule instance,
      MainActivityModel model) {
    // A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainActivityModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
