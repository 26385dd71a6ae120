/*
 * Dagger members injector for SpecialTicketFragment: injectMembers fetches a
 * SpecialTicketPresenter from the provider and passes it to
 * BaseFragment_MembersInjector.injectMPresenter for the given fragment.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import cn.melvono.mingzhi.motv.mvp.presenter.SpecialTicketPresenter;

import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialTicketFragment_MembersInjector implements MembersInjector<SpecialTicketFragment> {
  private final Provider<SpecialTicketPresenter> mPresenterProvider;

  public SpecialTicketFragment_MembersInjector(
      Provider<SpecialTicketPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory with the same effect as the constructor; the same injector can be reused for
   * many fragments.
   */
  public static MembersInjector<SpecialTicketFragment> create(
      Provider<SpecialTicketPresenter> mPresenterProvider) {
    return new SpecialTicketFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialTicketFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
