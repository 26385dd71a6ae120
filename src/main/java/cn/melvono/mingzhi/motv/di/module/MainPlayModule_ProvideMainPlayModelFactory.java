/*
 * Routes MainPlayContract.Model requests through MainPlayModule: get() obtains a MainPlayModel
 * from modelProvider, passes it to provideMainPlayModel on the module, and null-checks the return
 * value. create() wraps the constructor, and the static method serves callers that hold both
 * arguments.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MainPlayContract;
import cn.melvono.mingzhi.motv.mvp.model.MainPlayModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPlayModule_ProvideMainPlayModelFactory implements Factory<MainPlayContract.Model> {
  private final MainPlayModule module;

  // Queried on every get(); this factory caches nothing.
  private final Provider<MainPlayModel> modelProvider;

  public MainPlayModule_ProvideMainPlayModelFactory(MainPlayModule module,
      Provider<MainPlayModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainPlayContract.Model get() {
    return provideMainPlayModel(module, modelProvider.get());
  }

  public static MainPlayModule_ProvideMainPlayModelFactory create(MainPlayModule module,
      Provider<MainPlayModel> modelProvider) {
    return new MainPlayModule_ProvideMainPlayModelFactory(module, modelProvider);
  }

  public static MainPlayContract.Model provideMainPlayModel(MainPlayModule instance,
      MainPlayModel model) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainPlayModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
