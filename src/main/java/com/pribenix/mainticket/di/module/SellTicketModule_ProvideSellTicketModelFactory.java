/*
 * Hands the sell-ticket Model to the Dagger graph. get() pulls a SellTicketModel from the injected
 * provider, passes it through the module's provide method and rejects a null result. create builds
 * the factory, and the static provide method applies the same call and check without a factory
 * object.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.SellTicketContract;
import com.pribenix.mainticket.mvp.model.SellTicketModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SellTicketModule_ProvideSellTicketModelFactory implements Factory<SellTicketContract.Model> {
  private final SellTicketModule module;

  private final Provider<SellTicketModel> modelProvider;

  public SellTicketModule_ProvideSellTicketModelFactory(
      SellTicketModule module, Provider<SellTicketModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SellTicketContract.Model get() {
    return provideSellTicketModel(module, modelProvider.get());
  }

  public static SellTicketModule_ProvideSellTicketModelFactory create(
      SellTicketModule module, Provider<SellTicketModel> modelProvider) {
    return new SellTicketModule_ProvideSellTicketModelFactory(module, modelProvider);
  }

  public static SellTicketContract.Model provideSellTicketModel(
      SellTicketModule instance, SellTicketModel model) {
    // Throws NullPointerException with this message when the module returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideSellTicketModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
