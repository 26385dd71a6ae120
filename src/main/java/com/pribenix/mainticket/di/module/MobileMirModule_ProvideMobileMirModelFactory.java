/*
 * Supplies MobileMirContract.Model by asking the stored provider for a MobileMirModel and passing
 * it through the module's provide method, which returns it as the interface type. No instance is
 * cached here, so each get() call queries the provider again.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.MobileMirContract;
import com.pribenix.mainticket.mvp.model.MobileMirModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileMirModule_ProvideMobileMirModelFactory implements Factory<MobileMirContract.Model> {
  private final MobileMirModule module;

  private final Provider<MobileMirModel> modelProvider;

  public MobileMirModule_ProvideMobileMirModelFactory(MobileMirModule module,
      Provider<MobileMirModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MobileMirContract.Model get() {
    return provideMobileMirModel(module, modelProvider.get());
  }

  public static MobileMirModule_ProvideMobileMirModelFactory create(MobileMirModule module,
      Provider<MobileMirModel> modelProvider) {
    // Creation only wraps its arguments and calls neither of them.
    return new MobileMirModule_ProvideMobileMirModelFactory(module, modelProvider);
  }

  public static MobileMirContract.Model provideMobileMirModel(MobileMirModule instance,
      MobileMirModel model) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMobileMirModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
