/*
 * Lets Dagger obtain FullScreenContract.Model through FullScreenModule: get() fetches a
 * FullScreenModel from modelProvider and passes it to the module's provider method, whose result
 * must not be null. The static provideFullScreenModel makes the same call for code that already
 * holds both the module and a model.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.FullScreenContract;
import cn.melvono.mingzhi.motv.mvp.model.FullScreenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FullScreenModule_ProvideFullScreenModelFactory implements Factory<FullScreenContract.Model> {
  private final FullScreenModule module;

  // Called anew on each get(), and this class keeps no instance of its own.
  private final Provider<FullScreenModel> modelProvider;

  public FullScreenModule_ProvideFullScreenModelFactory(FullScreenModule module,
      Provider<FullScreenModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public FullScreenContract.Model get() {
    return provideFullScreenModel(module, modelProvider.get());
  }

  public static FullScreenModule_ProvideFullScreenModelFactory create(FullScreenModule module,
      Provider<FullScreenModel> modelProvider) {
    return new FullScreenModule_ProvideFullScreenModelFactory(module, modelProvider);
  }

  public static FullScreenContract.Model provideFullScreenModel(FullScreenModule instance,
      FullScreenModel model) {
    // Null fails with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideFullScreenModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
