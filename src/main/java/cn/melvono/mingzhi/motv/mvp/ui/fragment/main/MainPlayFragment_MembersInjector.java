/*
 * Gives a MainPlayFragment its presenter: injectMembers asks the Provider for a MainPlayPresenter
 * and stores it through BaseFragment's injector into the inherited presenter field.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main;

import cn.melvono.mingzhi.motv.mvp.presenter.MainPlayPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPlayFragment_MembersInjector implements MembersInjector<MainPlayFragment> {
  private final Provider<MainPlayPresenter> mPresenterProvider;

  public MainPlayFragment_MembersInjector(Provider<MainPlayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainPlayFragment> create(
      Provider<MainPlayPresenter> mPresenterProvider) {
    return new MainPlayFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainPlayFragment instance) {
    // get() runs on every call, so whether fragments share a presenter depends on the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
