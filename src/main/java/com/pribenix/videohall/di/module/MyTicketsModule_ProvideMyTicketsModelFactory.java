/*
 * Factory that produces MyTicketsContract.Model for Dagger by passing a MyTicketsModel from its
 * provider through MyTicketsModule.provideMyTicketsModel. The instance get() and the static helper
 * share one path, so the null check applies both ways.
 */
package com.pribenix.videohall.di.module;

import com.pribenix.videohall.mvp.contract.MyTicketsContract;
import com.pribenix.videohall.mvp.model.MyTicketsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyTicketsModule_ProvideMyTicketsModelFactory implements Factory<MyTicketsContract.Model> {
  private final MyTicketsModule module;

  private final Provider<MyTicketsModel> modelProvider;

  public MyTicketsModule_ProvideMyTicketsModelFactory(
      MyTicketsModule module, Provider<MyTicketsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyTicketsContract.Model get() {
    // Requests a MyTicketsModel from the provider on each call; whether it is new or reused
    // depends on that provider.
    return provideMyTicketsModel(module, modelProvider.get());
  }

  public static MyTicketsModule_ProvideMyTicketsModelFactory create(
      MyTicketsModule module, Provider<MyTicketsModel> modelProvider) {
    return new MyTicketsModule_ProvideMyTicketsModelFactory(module, modelProvider);
  }

  public static MyTicketsContract.Model provideMyTicketsModel(
      MyTicketsModule instance, MyTicketsModel myTicketsModel) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideMyTicketsModel(myTicketsModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
