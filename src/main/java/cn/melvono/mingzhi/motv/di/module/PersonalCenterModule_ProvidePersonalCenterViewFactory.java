/*
 * Supplies the personal center screen's contract view by calling the module on each request.
 */
package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalCenterModule_ProvidePersonalCenterViewFactory implements Factory<PersonalCenterContract.View> {
  private final PersonalCenterModule module;

  public PersonalCenterModule_ProvidePersonalCenterViewFactory(PersonalCenterModule module) {
    this.module = module;
  }

  @Override
  public PersonalCenterContract.View get() {
    // Each call returns the view the module received in its constructor, and nothing is stored in
    // this factory.
    return providePersonalCenterView(module);
  }

  public static PersonalCenterModule_ProvidePersonalCenterViewFactory create(PersonalCenterModule module) {
    return new PersonalCenterModule_ProvidePersonalCenterViewFactory(module);
  }

  /**
   * A null view passed to that constructor surfaces here as a NullPointerException.
   */
  public static PersonalCenterContract.View providePersonalCenterView(PersonalCenterModule instance) {
    return Preconditions.checkNotNull(instance.providePersonalCenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
