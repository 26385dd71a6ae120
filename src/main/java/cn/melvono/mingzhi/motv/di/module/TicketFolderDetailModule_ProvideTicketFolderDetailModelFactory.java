/*
 * Implements Factory for TicketFolderDetailContract.Model on top of TicketFolderDetailModule.
 * get() pulls a TicketFolderDetailModel from modelProvider and calls the static
 * provideTicketFolderDetailModel, which invokes the module method and throws NullPointerException
 * if it yields null. create() builds the factory the same way as the public constructor.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketFolderDetailModule_ProvideTicketFolderDetailModelFactory implements Factory<TicketFolderDetailContract.Model> {
  private final TicketFolderDetailModule module;

  /**
   * Supplies the argument for the module method. The factory never stores the model this returns,
   * so each get() asks this provider again.
   */
  private final Provider<TicketFolderDetailModel> modelProvider;

  public TicketFolderDetailModule_ProvideTicketFolderDetailModelFactory(
      TicketFolderDetailModule module, Provider<TicketFolderDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketFolderDetailContract.Model get() {
    return provideTicketFolderDetailModel(module, modelProvider.get());
  }

  public static TicketFolderDetailModule_ProvideTicketFolderDetailModelFactory create(
      TicketFolderDetailModule module, Provider<TicketFolderDetailModel> modelProvider) {
    return new TicketFolderDetailModule_ProvideTicketFolderDetailModelFactory(module, modelProvider);
  }

  public static TicketFolderDetailContract.Model provideTicketFolderDetailModel(
      TicketFolderDetailModule instance, TicketFolderDetailModel model) {
    return Preconditions.checkNotNull(instance.provideTicketFolderDetailModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
