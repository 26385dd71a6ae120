/*
 * Produces a CDKEYContract.Model per get() call by taking a CDKEYModel from its provider, passing
 * it to the stored CDKEYModule through the static provideCDKEYModel, and checking that the
 * returned value is not null. The static methods let callers build the factory or run the
 * provision without an instance.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;
import cn.melvono.mingzhi.motv.mvp.model.CDKEYModel;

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
public final class CDKEYModule_ProvideCDKEYModelFactory implements Factory<CDKEYContract.Model> {
  private final CDKEYModule module;

  // Read lazily: get() calls it each time rather than caching a model.
  private final Provider<CDKEYModel> modelProvider;

  public CDKEYModule_ProvideCDKEYModelFactory(CDKEYModule module,
      Provider<CDKEYModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CDKEYContract.Model get() {
    return provideCDKEYModel(module, modelProvider.get());
  }

  public static CDKEYModule_ProvideCDKEYModelFactory create(CDKEYModule module,
      Provider<CDKEYModel> modelProvider) {
    return new CDKEYModule_ProvideCDKEYModelFactory(module, modelProvider);
  }

  public static CDKEYContract.Model provideCDKEYModel(CDKEYModule instance, CDKEYModel model) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCDKEYModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
