/*
 * Wraps TicketFolderModule.provideTicketFolderModel as a Factory for TicketFolderContract.Model.
 * On get(), a TicketFolderModel is fetched from modelProvider and passed, with the stored module,
 * to the static provideTicketFolderModel. The result is checked for null and then returned.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;
import cn.melvono.mingzhi.motv.mvp.model.TicketFolderModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketFolderModule_ProvideTicketFolderModelFactory implements Factory<TicketFolderContract.Model> {
  private final TicketFolderModule module;

  /**
   * The constructor checks neither the module nor this provider. A null one is first dereferenced
   * in get() and then causes a NullPointerException there.
   */
  private final Provider<TicketFolderModel> modelProvider;

  public TicketFolderModule_ProvideTicketFolderModelFactory(TicketFolderModule module,
      Provider<TicketFolderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TicketFolderContract.Model get() {
    return provideTicketFolderModel(module, modelProvider.get());
  }

  public static TicketFolderModule_ProvideTicketFolderModelFactory create(TicketFolderModule module,
      Provider<TicketFolderModel> modelProvider) {
    return new TicketFolderModule_ProvideTicketFolderModelFactory(module, modelProvider);
  }

  public static TicketFolderContract.Model provideTicketFolderModel(TicketFolderModule instance,
      TicketFolderModel model) {
    return Preconditions.checkNotNull(instance.provideTicketFolderModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
