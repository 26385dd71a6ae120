/*
 * Produces the personal center contract model. A concrete model is drawn from a provider and
 * passed through the module's provider method, and the result is checked for null.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;
import cn.melvono.mingzhi.motv.mvp.model.PersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalCenterModule_ProvidePersonalCenterModelFactory implements Factory<PersonalCenterContract.Model> {
  private final PersonalCenterModule module;

  /**
   * This is kept as a provider rather than an instance, so no model is obtained until get() is
   * called.
   */
  private final Provider<PersonalCenterModel> modelProvider;

  public PersonalCenterModule_ProvidePersonalCenterModelFactory(PersonalCenterModule module, Provider<PersonalCenterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalCenterContract.Model get() {
    // The provider is called first and the module second. With the module shown above, the
    // returned object is the one the provider gave.
    return providePersonalCenterModel(module, modelProvider.get());
  }

  public static PersonalCenterModule_ProvidePersonalCenterModelFactory create(PersonalCenterModule module,
      Provider<PersonalCenterModel> modelProvider) {
    return new PersonalCenterModule_ProvidePersonalCenterModelFactory(module, modelProvider);
  }

  /**
   * A null result throws NullPointerException with the message below.
   */
  public static PersonalCenterContract.Model providePersonalCenterModel(PersonalCenterModule instance,
      PersonalCenterModel model) {
    return Preconditions.checkNotNull(instance.providePersonalCenterModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
