/*
 * Supplies AllRoomContract.Model on demand. It asks the stored provider for an AllRoomModel,
 * passes it to the module's provide method and rejects a null result. The factory keeps no
 * instance of its own, so each get() call repeats this whole path.
 */
package com.pribenix.mainticket.di.module;

import com.pribenix.mainticket.mvp.contract.AllRoomContract;
import com.pribenix.mainticket.mvp.model.AllRoomModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AllRoomModule_ProvideAllRoomModelFactory implements Factory<AllRoomContract.Model> {
  private final AllRoomModule module;

  private final Provider<AllRoomModel> modelProvider;

  public AllRoomModule_ProvideAllRoomModelFactory(AllRoomModule module,
      Provider<AllRoomModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AllRoomContract.Model get() {
    return provideAllRoomModel(module, modelProvider.get());
  }

  public static AllRoomModule_ProvideAllRoomModelFactory create(AllRoomModule module,
      Provider<AllRoomModel> modelProvider) {
    return new AllRoomModule_ProvideAllRoomModelFactory(module, modelProvider);
  }

  public static AllRoomContract.Model provideAllRoomModel(AllRoomModule instance,
      AllRoomModel model) {
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideAllRoomModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
