/*
 * Supplies the presenter to a ModifyThemeActivity. The provider given at construction or to create
 * is asked for a presenter on every injectMembers call, and the result goes into the activity
 * through the base activity's injector.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.pribenix.videosession.mvp.presenter.ModifyThemePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyThemeActivity_MembersInjector implements MembersInjector<ModifyThemeActivity> {
  private final Provider<ModifyThemePresenter> mPresenterProvider;

  public ModifyThemeActivity_MembersInjector(Provider<ModifyThemePresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ModifyThemeActivity> create(Provider<ModifyThemePresenter> mPresenterProvider) {  
      return new ModifyThemeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ModifyThemeActivity instance) {  
    // Calls get() on the provider again for each injection. The provider's scope decides whether
    // the presenter is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }

}
