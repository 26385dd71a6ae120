/*
 * Supplies BindVRDeviceContract.Model to Dagger: get() takes a BindVRDeviceModel from
 * modelProvider, passes it through BindVRDeviceModule.provideBindVRDeviceModel and refuses a null
 * result.
 */
package com.pribenix.passport.di.module;

import com.pribenix.passport.mvp.contract.BindVRDeviceContract;
import com.pribenix.passport.mvp.model.BindVRDeviceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindVRDeviceModule_ProvideBindVRDeviceModelFactory implements Factory<BindVRDeviceContract.Model> {
  private final BindVRDeviceModule module;

  /**
   * Source of the concrete model, and it is queried on every get() rather than once at
   * construction.
   */
  private final Provider<BindVRDeviceModel> modelProvider;

  public BindVRDeviceModule_ProvideBindVRDeviceModelFactory(
      BindVRDeviceModule module, Provider<BindVRDeviceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BindVRDeviceContract.Model get() {
    // Holds no cached instance, so two calls return whatever modelProvider gives twice, and
    // scoping has to be applied by the caller.
    return provideBindVRDeviceModel(module, modelProvider.get());
  }

  public static BindVRDeviceModule_ProvideBindVRDeviceModelFactory create(
      BindVRDeviceModule module, Provider<BindVRDeviceModel> modelProvider) {
    return new BindVRDeviceModule_ProvideBindVRDeviceModelFactory(module, modelProvider);
  }

  public static BindVRDeviceContract.Model provideBindVRDeviceModel(
      BindVRDeviceModule instance, BindVRDeviceModel model) {
    // If the module method returns null, NullPointerException is thrown with the message below.
    return Preconditions.checkNotNull(
        instance.provideBindVRDeviceModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
