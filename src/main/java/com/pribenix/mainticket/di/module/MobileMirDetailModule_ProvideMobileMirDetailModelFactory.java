/*
 * Supplies MobileMirDetailContract.Model by pulling a MobileMirDetailModel from the stored
 * provider, handing it to the module's provide method and rejecting a null result. The factory
 * holds no instance, so every get() call repeats the provider lookup.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;
import com.pribenix.mainticket.mvp.model.MobileMirDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobileMirDetailModule_ProvideMobileMirDetailModelFactory implements Factory<MobileMirDetailContract.Model> {
  private final MobileMirDetailModule module;

  private final Provider<MobileMirDetailModel> modelProvider;

  public MobileMirDetailModule_ProvideMobileMirDetailModelFactory(MobileMirDetailModule module,
      Provider<MobileMirDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MobileMirDetailContract.Model get() {
    return provideMobileMirDetailModel(module, modelProvider.get());
  }

  public static MobileMirDetailModule_ProvideMobileMirDetailModelFactory create(
      MobileMirDetailModule module, Provider<MobileMirDetailModel> modelProvider) {
    // Only stores the module and provider; no model is obtained until get() is called.
    return new MobileMirDetailModule_ProvideMobileMirDetailModelFactory(module, modelProvider);
  }

  public static MobileMirDetailContract.Model provideMobileMirDetailModel(
      MobileMirDetailModule instance, MobileMirDetailModel model) {
    // A null return throws NullPointerException here because the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideMobileMirDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
